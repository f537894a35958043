/*
 * Unchecked exception whose message reports an enrolment under an id already taken.
 */
package com.jalvovia.api.studentmgmt.exception;

public class StudentAlreadyExistsException extends RuntimeException{
    public StudentAlreadyExistsException(String message) {
        super(message);
    }

}
