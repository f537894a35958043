/*
 * Spring Data JPA repository for StudentData keyed by Long id; the service uses its findById, save
 * and delete.
 */
package com.jalvovia.api.studentmgmt.repositories;

import com.jalvovia.api.studentmgmt.domain.StudentData;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface StudentRepository extends JpaRepository<StudentData, Long> {

}
