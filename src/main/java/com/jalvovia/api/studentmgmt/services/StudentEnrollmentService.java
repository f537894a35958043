/*
 * Contract between the REST controller and the enrollment logic: forms go in and StudentData
 * entities come out. In fetchStudents the class and id filters are each optional and may be null.
 */
package com.jalvovia.api.studentmgmt.services;

import com.jalvovia.api.studentmgmt.controllers.forms.StudentDataForm;
import com.jalvovia.api.studentmgmt.controllers.forms.StudentDeleteForm;
import com.jalvovia.api.studentmgmt.domain.StudentData;

import java.util.List;

public interface StudentEnrollmentService {
    StudentData addNewStudent(StudentDataForm studentDataForm);

    List<StudentData> fetchStudents(String studentClass, Long id);

    StudentData updateStudent(StudentDataForm studentDataForm);

    void deleteStudent(StudentDeleteForm studentDeleteForm);
}
