/*
 * Unchecked exception the enrollment service throws when an add request lacks required fields,
 * with a message naming them; its constructors mirror RuntimeException's and pass every argument
 * straight to super.
 */
package com.jalvovia.api.studentmgmt.exception;

public class MissingRequiredStudentDataException extends RuntimeException{
    public MissingRequiredStudentDataException() {
        super();
    }

    public MissingRequiredStudentDataException(String message) {
        super(message);
    }

    public MissingRequiredStudentDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingRequiredStudentDataException(Throwable cause) {
        super(cause);
    }

    public MissingRequiredStudentDataException(String message, Throwable cause, boolean enableSuppression,
                                               boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
