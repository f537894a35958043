package com.jalvovia.api.studentmgmt.utils;

public class StringUtils {

    public boolean isValidData(String studentClass){
        try {
            // Null and empty strings give false; whitespace-only strings like " " pass.
            return !("".equals(studentClass)) && null != studentClass && !(studentClass.isEmpty());
        }catch (Exception e){
            return false;
        }
    }
}
