/*
 * Integration tests that drive the student endpoints through MockMvc with JSON bodies and check
 * the status, the raw body text or JSON paths. send sets the JSON content type on any request
 * builder. enrol builds a full addStudent body on top of send, so most tests first enrol their own
 * students under ids used only in that test. Service failures are expected to come back as HTTP
 * 500 with the exception message somewhere in the body.
 */
package com.jalvovia.api.studentmgmt;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each request goes through the real controller, service, repository and in-memory H2 database;
 * every test is rolled back, so each starts from an empty table.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class StudentmgmtApplicationTests {

    @Autowired
    private MockMvc mvc;

    /**
     * Every request that carries a body goes through here, so the JSON content type is never left
     * off.
     */
    private ResultActions send(MockHttpServletRequestBuilder request, String json) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * The body is built by concatenation, so firstName and studentClass must not contain quotes or
     * backslashes. lastName is always Lee and nationality is always IE, which updatesStudent
     * relies on when it checks the untouched fields.
     */
    private ResultActions enrol(long id, String firstName, String studentClass) throws Exception {
        return send(post("/studentmgmt/addStudent"), "{\"id\":" + id + ",\"firstName\":\"" + firstName
                + "\",\"lastName\":\"Lee\",\"studentClass\":\"" + studentClass + "\",\"nationality\":\"IE\"}");
    }

    @Test
    void enrolsStudent() throws Exception {
        enrol(11, "Ann", "5A").andExpect(status().isOk())
                .andExpect(content().string("New student enrolled with student id : 11"));
    }

    @Test
    void enrolRejectsMissingFieldsAndDuplicateId() throws Exception {
        // Only id and lastName are sent, so the message names the two missing fields, First Name
        // then Class; containsString allows for other text around it.
        send(post("/studentmgmt/addStudent"), "{\"id\":12,\"lastName\":\"Lee\"}")
                .andExpect(status().isInternalServerError())
                .andExpect(content().string(containsString("Required fields are missing: [First Name, Class]")));
        // The rejected request above stored nothing, so id 12 is still free here.
        enrol(12, "Ann", "5A").andExpect(status().isOk());
        // A different name and class do not help: the id alone decides that the record is a
        // duplicate.
        enrol(12, "Bob", "6B").andExpect(status().isInternalServerError())
                .andExpect(content().string(containsString("Student already exists with student id: 12")));
    }

    @Test
    void fetchesEveryStudent() throws Exception {
        enrol(21, "Ann", "5A");
        enrol(22, "Bob", "6B");
        // containsInAnyOrder is used because the order of the returned list is not part of the
        // contract being tested.
        mvc.perform(get("/studentmgmt/fetchStudents")).andExpect(status().isOk())
                .andExpect(jsonPath("$[*].firstName").value(containsInAnyOrder("Ann", "Bob")))
                .andExpect(jsonPath("$[*].studentClass").value(containsInAnyOrder("5A", "6B")));
    }

    @Test
    void fetchFiltersByClassAndIdCombinedWithAnd() throws Exception {
        enrol(31, "Ann", "5A");
        enrol(32, "Bob", "5A");
        enrol(33, "Cy", "6B");
        mvc.perform(get("/studentmgmt/fetchStudents").param("studentClass", "5A"))
                .andExpect(jsonPath("$[*].id").value(containsInAnyOrder(31, 32)));
        mvc.perform(get("/studentmgmt/fetchStudents").param("id", "33"))
                .andExpect(jsonPath("$[*].id").value(containsInAnyOrder(33)));
        // Both filters must match: 33 is in 6B, so id 33 with class 5A returns nothing, while 32
        // with 5A below returns one.
        mvc.perform(get("/studentmgmt/fetchStudents").param("id", "33").param("studentClass", "5A"))
                .andExpect(jsonPath("$", hasSize(0)));
        mvc.perform(get("/studentmgmt/fetchStudents").param("id", "32").param("studentClass", "5A"))
                .andExpect(jsonPath("$[*].id").value(containsInAnyOrder(32)));
        // An empty studentClass counts as no filter and returns all three students.
        mvc.perform(get("/studentmgmt/fetchStudents").param("studentClass", ""))
                .andExpect(jsonPath("$", hasSize(3)));
        // An unknown id gives 200 with an empty array, unlike update and delete, which answer 500.
        mvc.perform(get("/studentmgmt/fetchStudents").param("id", "99"))
                .andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(0)));
    }

    @Test
    void updatesStudent() throws Exception {
        enrol(41, "Ann", "5A");
        // Only lastName is sent, and the response is the stored record, showing that fields left
        // out keep their enrolled values.
        send(put("/studentmgmt/updateStudent"), "{\"id\":41,\"lastName\":\"Kim\"}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.lastName").value("Kim"))
                .andExpect(jsonPath("$.firstName").value("Ann"))
                .andExpect(jsonPath("$.studentClass").value("5A"))
                .andExpect(jsonPath("$.nationality").value("IE"));
    }

    @Test
    void updateKeepsFieldSentEmpty() throws Exception {
        enrol(42, "Ann", "5A");
        // An empty firstName counts as not supplied and leaves Ann in place, while the non-empty
        // studentClass is applied.
        send(put("/studentmgmt/updateStudent"), "{\"id\":42,\"firstName\":\"\",\"studentClass\":\"6B\"}")
                .andExpect(jsonPath("$.firstName").value("Ann"))
                .andExpect(jsonPath("$.studentClass").value("6B"));
    }

    @Test
    void deletesStudent() throws Exception {
        enrol(51, "Ann", "5A");
        // Delete answers 200 with an empty body, and the fetch below confirms the row is gone.
        send(delete("/studentmgmt/deleteStudent"), "{\"id\":51}")
                .andExpect(status().isOk()).andExpect(content().string(""));
        mvc.perform(get("/studentmgmt/fetchStudents").param("id", "51")).andExpect(jsonPath("$", hasSize(0)));
    }

    @Test
    void updateAndDeleteReportUnknownId() throws Exception {
        // Ids 99 and 98 were never enrolled in this test, so both calls take the not-found path.
        send(put("/studentmgmt/updateStudent"), "{\"id\":99,\"lastName\":\"Kim\"}")
                .andExpect(status().isInternalServerError())
                .andExpect(content().string(containsString("No student data found with student id: 99")));
        send(delete("/studentmgmt/deleteStudent"), "{\"id\":98}")
                .andExpect(status().isInternalServerError())
                .andExpect(content().string(containsString("No student data found with student id: 98")));
    }

    @Test
    void describesApi() throws Exception {
        // Reads the generated Swagger 2 description and checks that each of the four endpoints is
        // published under its HTTP method, along with the add operation's description text.
        mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
                .andExpect(jsonPath("$.paths['/studentmgmt/addStudent'].post.description")
                        .value("This will add a new student record"))
                .andExpect(jsonPath("$.paths['/studentmgmt/fetchStudents'].get").exists())
                .andExpect(jsonPath("$.paths['/studentmgmt/updateStudent'].put").exists())
                .andExpect(jsonPath("$.paths['/studentmgmt/deleteStudent'].delete").exists());
    }
}
