package com.jalvovia.api.studentmgmt;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Entry point; component scanning starts from this package, so beans must live under
 * com.jalvovia.api.studentmgmt.
 */
@SpringBootApplication
public class StudentmgmtApplication {

	public static void main(String[] args) {
		SpringApplication.run(StudentmgmtApplication.class, args);
	}

}
