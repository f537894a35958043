package com.jalvovia.api.studentmgmt.controllers.forms;

/**
 * JSON body of addStudent and updateStudent; the service itself checks which fields are missing.
 */
public class StudentDataForm {

    /**
     * Fields left out of the JSON stay null. For updates, an empty string counts as not sent and
     * keeps the stored value.
     */
    private Long id;

    private String firstName;

    private String lastName;

    private String studentClass;

    private String nationality;

    public Long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public String getNationality() {
        return nationality;
    }
}
