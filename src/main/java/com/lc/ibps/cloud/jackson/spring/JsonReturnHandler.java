/*
 * Writes any controller return value to the servlet response as JSON through the injected
 * ObjectMapper. Because supportsReturnType accepts every type, the handler's position in Spring's
 * handler list decides which values it receives. handleReturnValue marks the request handled, sets
 * the JSON content type and then streams the value.
 */
package com.lc.ibps.cloud.jackson.spring;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletResponse;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;

public class JsonReturnHandler implements HandlerMethodReturnValueHandler {
    private final ObjectMapper mapper;

    public JsonReturnHandler(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        // Spring asks this handler last, so it takes whatever no built-in handler claimed.
        return true;
    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType,
            ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {
        // Marking the request handled stops Spring from resolving a view after the body has been
        // written.
        mavContainer.setRequestHandled(true);
        HttpServletResponse response = webRequest.getNativeResponse(HttpServletResponse.class);
        // The header is set before the body is written, because committed response headers cannot
        // be changed.
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        mapper.writeValue(response.getOutputStream(), returnValue);
    }
}
