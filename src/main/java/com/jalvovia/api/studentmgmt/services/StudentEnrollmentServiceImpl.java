/*
 * Adds, searches, updates and deletes StudentData rows. Each single-student operation first loads
 * the row by id and throws when its presence does not fit the request: a row that exists blocks an
 * add, and a missing row blocks an update or a delete. Searches build a Criteria query whose WHERE
 * clause holds only the filters the caller supplied. StringUtils.isValidData decides which
 * optional strings count as given, both for the class filter and for the fields an update
 * overwrites.
 */
package com.jalvovia.api.studentmgmt.services;

import com.jalvovia.api.studentmgmt.controllers.forms.StudentDataForm;
import com.jalvovia.api.studentmgmt.controllers.forms.StudentDeleteForm;
import com.jalvovia.api.studentmgmt.domain.StudentData;
import com.jalvovia.api.studentmgmt.exception.MissingRequiredStudentDataException;
import com.jalvovia.api.studentmgmt.exception.StudentAlreadyExistsException;
import com.jalvovia.api.studentmgmt.exception.StudentNotFoundException;
import com.jalvovia.api.studentmgmt.repositories.StudentRepository;
import com.jalvovia.api.studentmgmt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Mixes the Spring Data repository for single-record work with the EntityManager for the insert
 * and the dynamic filtered query.
 */
@Service
public class StudentEnrollmentServiceImpl implements StudentEnrollmentService {

    Logger log = LogManager.getLogger(this.getClass());

    private StudentRepository studentRepository;

    private final EntityManager entityManager;

    /**
     * A single instance shared through a static field; only its isValidData check is used.
     */
    private static final StringUtils utils = new StringUtils();

    @Autowired
    public StudentEnrollmentServiceImpl(StudentRepository studentRepository,
                                        EntityManager entityManager) {
        this.studentRepository = studentRepository;
        this.entityManager = entityManager;
    }

    /**
     * Runs in one transaction, which persist on this injected EntityManager needs. Missing fields
     * are reported together: a form lacking both first name and class throws "Required fields are
     * missing: [First Name, Class]".
     */
    @Override
    @Transactional
    public StudentData addNewStudent(StudentDataForm studentDataForm) {

        List<String> missingFields = new ArrayList<>();
        // A null or empty first name counts as missing; the check does not stop at the first gap,
        // so every missing field gets named.
        if(studentDataForm.getFirstName()==null || studentDataForm.getFirstName().isEmpty()){
            missingFields.add("First Name");
            log.info("missing field {} ",missingFields);
        }
        if(studentDataForm.getStudentClass()==null || studentDataForm.getStudentClass().isEmpty()){
            missingFields.add("Class");
            log.info("missing field {} ",missingFields);
        }
        if(!missingFields.isEmpty()){
            log.info(missingFields);
            throw new MissingRequiredStudentDataException(
                    "Required fields are missing: "+missingFields);
        }

        // Rejects an id that already has a row before any entity is built. Only first name and
        // class are required, so last name and nationality are copied as given, possibly null.
        Optional<StudentData> student = studentRepository.findById(studentDataForm.getId());
        if(student.isPresent()){
            throw new StudentAlreadyExistsException(
                    "Student already exists with student id: "+ student.get().getId());
        }
        StudentData studentAdded = new StudentData();
        // The id is copied from the form; persist inserts rather than merges, so a row added since
        // the existence check above makes the insert fail instead of being overwritten.
        studentAdded.setId(studentDataForm.getId());
        studentAdded.setFirstName(studentDataForm.getFirstName());
        studentAdded.setLastName(studentDataForm.getLastName());
        studentAdded.setStudentClass(studentDataForm.getStudentClass());
        studentAdded.setNationality(studentDataForm.getNationality());
        entityManager.persist(studentAdded);
        log.info("Student enrolled : {}",studentAdded);
        return studentAdded;
    }

    @Override
    public List<StudentData> fetchStudents(String studentClass, Long id) {
        log.info("Query: {}", id);
        CriteriaQuery<StudentData> criteriaQuery = constructQuery(studentClass, id);
        // Builds a separate query only to log the query string Hibernate generates; the results
        // come from the fresh query on the next line.
        log.info("Created SQL: {}",entityManager.createQuery(criteriaQuery).unwrap(Query.class).getQueryString());
        List<StudentData> resultData = entityManager.createQuery(criteriaQuery).getResultList();
        log.info("Students Fetched: {}", resultData);
        return resultData;
    }

    /**
     * Adds one equality predicate per supplied filter and passes them all to where, which joins
     * them with AND; with none, the query has no restriction and returns every row. For example,
     * studentClass "5A" with a null id filters on class alone, while giving both requires a row to
     * match both.
     */
    private CriteriaQuery<StudentData> constructQuery(String studentClass, Long id) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<StudentData> criteriaQuery = criteriaBuilder.createQuery(StudentData.class);
        Root<StudentData> root = criteriaQuery.from(StudentData.class);
        List<Predicate> predicateList = new ArrayList<>();

        // The class filter applies only when isValidData accepts the string, whereas the id filter
        // needs only a non-null value.
        if(utils.isValidData(studentClass)){
            predicateList.add(criteriaBuilder.equal(root.get("studentClass"), studentClass));
        }
        if (id != null) {
            predicateList.add(criteriaBuilder.equal(root.get("id"), id));
        }

        criteriaQuery.where(predicateList.toArray(new Predicate[predicateList.size()]));

        return criteriaQuery;
    }

    /**
     * Partial update: each string field is overwritten only when isValidData accepts the form's
     * value, so omitted fields keep their stored values. The id itself is never changed.
     */
    @Override
    public StudentData updateStudent(StudentDataForm studentDataForm) {
        Optional<StudentData> studentToUpdate = studentRepository.findById(studentDataForm.getId());
        if(!studentToUpdate.isPresent()){
            log.info("No student data found with student id: {}", studentDataForm.getId());
            throw new StudentNotFoundException(
                    "No student data found with student id: "+studentDataForm.getId().toString());
        }
        StudentData studentData = studentToUpdate.get();
        if(utils.isValidData(studentDataForm.getFirstName()))
            studentData.setFirstName(studentDataForm.getFirstName());
        if(utils.isValidData(studentDataForm.getLastName()))
            studentData.setLastName(studentDataForm.getLastName());
        if(utils.isValidData(studentDataForm.getStudentClass()))
            studentData.setStudentClass(studentDataForm.getStudentClass());
        if(utils.isValidData(studentDataForm.getNationality()))
            studentData.setNationality(studentDataForm.getNationality());
        // Writes the modified entity back; the same in-memory instance is then returned to the
        // caller.
        studentRepository.save(studentData);

        log.info("Student data updated: {}", studentData);

        return studentData;
    }

    /**
     * The lookup makes an unknown id raise StudentNotFoundException instead of deleting nothing;
     * the loaded entity is then handed to delete.
     */
    @Override
    public void deleteStudent(StudentDeleteForm studentDeleteForm) {
        Optional<StudentData> studentToDelete = studentRepository.findById(studentDeleteForm.getId());
        if(!studentToDelete.isPresent()){
            log.info("No student data found with student id: {}", studentDeleteForm.getId());
            throw new StudentNotFoundException(
                    "No student data found with student id: "+studentDeleteForm.getId().toString());
        }
        StudentData studentData = studentToDelete.get();
        studentRepository.delete(studentData);
        log.info("Student deleted with student id: {}", studentDeleteForm.getId());
    }
}
