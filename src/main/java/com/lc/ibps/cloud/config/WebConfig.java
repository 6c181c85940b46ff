/*
 * Configures Spring MVC so controller return values can go through a JsonReturnHandler built on
 * the application's Jackson ObjectMapper. It imports Spring Boot's MVC setup, registers the
 * handler as a bean, and appends a handler instance to the MVC return-value handler list.
 */
package com.lc.ibps.cloud.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.jackson.spring.JsonReturnHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.ResourceProperties;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.Order;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration(proxyBeanMethods = false)
@Import({WebMvcAutoConfiguration.EnableWebMvcConfiguration.class})
@EnableConfigurationProperties({WebMvcProperties.class, ResourceProperties.class})
@Order(0)
public class WebConfig implements WebMvcConfigurer {
    private static final Logger log = LoggerFactory.getLogger(WebConfig.class);
    @Autowired
    private ObjectMapper mapper;

    @Bean
    public JsonReturnHandler jsonReturnHandler() {
        // Depends on the field injection above having run, so the bean method needs the
        // ObjectMapper to be in place first.
        return new JsonReturnHandler(mapper);
    }

    @Override
    public void addReturnValueHandlers(List<HandlerMethodReturnValueHandler> returnValueHandlers) {
        if (log.isInfoEnabled()) {
            // Logs the list as received, before this configurer's handler is appended.
            log.info("returnValueHandlers -> {}", returnValueHandlers);
        }
        // With proxyBeanMethods false, this call builds a new JsonReturnHandler instead of
        // returning the registered bean.
        returnValueHandlers.add(jsonReturnHandler());
    }
}
