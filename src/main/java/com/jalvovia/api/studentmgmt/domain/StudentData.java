/*
 * JPA entity holding one student's record as a Long primary key and four free-text strings. Fields
 * are read and written only through plain getters and setters. The class itself does no
 * validation, so the caller decides which fields must be present before it is saved.
 */
package com.jalvovia.api.studentmgmt.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A student record; the id is supplied by the client, not generated.
 */
@Entity
public class StudentData {

    @Id
    private Long id;

    private String firstName;

    private String lastName;

    private String studentClass;

    private String nationality;

    public Long getId() {
        return id;
    }

    /**
     * setId is the only way the key gets a value, since nothing generates it, so it must be called
     * before the entity is saved.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
