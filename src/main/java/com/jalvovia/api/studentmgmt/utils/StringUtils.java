/*
 * Reports whether a string is non-null and non-empty; whitespace-only strings count as valid.
 */
package com.jalvovia.api.studentmgmt.utils;

public class StringUtils {

    public boolean isValidData(String data){
        try {
            // The null check runs before isEmpty, so a null input returns false without throwing.
            return !("".equals(data)) && null != data && !(data.isEmpty());
        }catch (Exception e){
            return false;
        }
    }
}
