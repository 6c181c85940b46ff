/*
 * Tests through MockMvc that an unannotated controller return value reaches the client as JSON,
 * serialized with Spring's configured naming strategy.
 */
package com.lc.ibps.cloud;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * With snake-case naming, the field userName must appear as user_name, so the assertion shows
 * which mapper wrote the body.
 */
@SpringBootTest(properties = "spring.jackson.property-naming-strategy=SNAKE_CASE")
@AutoConfigureMockMvc
@Import(JsonReturnHandlerTest.Pages.class)
class JsonReturnHandlerTest {
    @Autowired
    private MockMvc mvc;

    @Controller
    static class Pages {
        @GetMapping("/item")
        public Item item() {
            return new Item();
        }
    }

    public static class Item {
        public String userName = "ann";
    }

    @Test
    void writesUnclaimedReturnValueAsJson() throws Exception {
        mvc.perform(get("/item"))
                .andExpect(content().contentType("application/json"))
                .andExpect(content().json("{\"user_name\":\"ann\"}", true));
    }
}
