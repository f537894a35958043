/*
 * Exposes student add, search, update and delete as REST endpoints under /studentmgmt, each
 * handing its input to StudentEnrollmentService and wrapping the result in a ResponseEntity. Every
 * handler puts the service call in a try/catch. Any exception the service throws is logged and
 * answered with status 500 and a text body carrying the exception message, so a missing record and
 * a server failure share one status code. Request bodies are bound from JSON and run through bean
 * validation before the handler body starts, so validation errors never reach those catch blocks.
 */
package com.jalvovia.api.studentmgmt.controllers;

import com.jalvovia.api.studentmgmt.controllers.forms.StudentDataForm;
import com.jalvovia.api.studentmgmt.controllers.forms.StudentDeleteForm;
import com.jalvovia.api.studentmgmt.domain.StudentData;
import com.jalvovia.api.studentmgmt.services.StudentEnrollmentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@Api(value = "studentmgmt", description = "Rest controller for Student Management System")
@RequestMapping("/studentmgmt")
public class StudentEnrollmentController {

    /**
     * Instance logger named after the runtime class; caught exceptions are written to it at info
     * level.
     */
    Logger log = LogManager.getLogger(this.getClass());

    /**
     * Set once by the constructor and never reassigned; it is the one collaborator every endpoint
     * calls.
     */
    private final StudentEnrollmentService studentEnrollmentService;

    @Autowired
    public StudentEnrollmentController(StudentEnrollmentService studentEnrollmentService){
        this.studentEnrollmentService = studentEnrollmentService;
    }

    /**
     * Replies 200 with a plain-text message holding the stored record's id, e.g. "New student
     * enrolled with student id : 7" for id 7. A missing first name or class, or an id already in
     * use, arrives here as a service exception and becomes a 500 reply.
     */
    @ApiOperation(value = "Add new student in the Database", response = ResponseEntity.class,
            notes = "This will add a new student record")
    @PostMapping(value = "/addStudent", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> addNewStudent(@Valid @RequestBody StudentDataForm studentDataForm){
        try{
            StudentData studentAdded = studentEnrollmentService.addNewStudent(studentDataForm);
            return new ResponseEntity("New student enrolled with student id : " +studentAdded.getId(), HttpStatus.OK);
        }catch(Exception e) {
            log.info(e);
            return new ResponseEntity("Exception occurred while adding new student: " + e.getMessage(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Both query parameters are optional and are passed on as null when absent. The service
     * decides which filters apply, and the matching list, possibly empty, is returned as JSON with
     * status 200.
     */
    @ApiOperation(value = "Fetch Student Record from Database", response = ResponseEntity.class,
            notes = "Can fetch student records:\n    " +
                    " * 1. based on StudentClass only\n    " +
                    " * 2. based on Student id\n    " +
                    " * 3. based on both combined student id and student class\n    " +
                    " * 4. if no param is passed, will fetch all records")
    @GetMapping(value = "/fetchStudents", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> fetchStudents(@RequestParam(value = "studentClass", required = false) String studentClass,
                                           @RequestParam(value = "id", required = false) Long id){
        try{
            List<StudentData> studentRecord = studentEnrollmentService.fetchStudents(studentClass, id);
            return new ResponseEntity(studentRecord, HttpStatus.OK);
        }catch(Exception e) {
            log.info(e);
            return new ResponseEntity("Exception occurred while fetching student record: " + e.getMessage(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Applies a partial update keyed by the form's id and returns the updated entity. An unknown
     * id arrives as a service exception and therefore becomes a 500 reply.
     */
    @ApiOperation(value = "Update Student Record in Database", response = ResponseEntity.class,
            notes = "This will update an existing record on the basis of unique ID")
    @PutMapping(value="/updateStudent", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> updateStudent(@Valid @RequestBody StudentDataForm studentDataForm){
        try{
            StudentData studentUpdated = studentEnrollmentService.updateStudent(studentDataForm);
            return new ResponseEntity(studentUpdated, HttpStatus.OK);
        }catch(Exception e) {
            log.info(e);
            return new ResponseEntity("Exception occurred while updating student data: " + e.getMessage(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * The id to delete comes in the JSON body rather than the URL; on success the reply is 200
     * with an empty body.
     */
    @ApiOperation(value = "Delete Student Record from Database", response = ResponseEntity.class,
            notes = "This will delete an existing record from database on the basis of unique ID")
    @DeleteMapping(value="/deleteStudent", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> deleteStudent(@Valid @RequestBody StudentDeleteForm studentDeleteForm){
        try{
            studentEnrollmentService.deleteStudent(studentDeleteForm);
            return new ResponseEntity(HttpStatus.OK);
        }catch(Exception e) {
            log.info(e);
            return new ResponseEntity("Exception occurred while deleting student data: " + e.getMessage(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

}
