package com.jalvovia.api.studentmgmt.controllers.forms;

/**
 * JSON body of deleteStudent.
 */
public class StudentDeleteForm {

    /**
     * This is the only field read. It stays null if the body omits it.
     */
    private Long id;

    public Long getId() {
        return id;
    }
}
