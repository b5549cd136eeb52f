package com.hp.tpd.share.converters;

import com.hp.tpd.share.BaseException;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Stand-in for the console server's request body of an action: the JSON body, converted to the
 * request's model with Jackson 1.
 */
public class JsonActionParameters<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final ObjectNode body;

    /** Refuses a body that is not a JSON object with 400. */
    public JsonActionParameters(String json) throws BaseException {
        try {
            body = (ObjectNode) MAPPER.readTree(json);
        } catch (IOException | ClassCastException e) {
            throw new BaseException("The request body is not a JSON object", 400).setExtendedErrorMessage(
                    "Common.BadRequestBody");
        }
    }

    public <C extends T> C convert(Class<C> type) throws BaseException {
        try {
            return MAPPER.readValue(body, type);
        } catch (IOException e) {
            throw new BaseException(e.getMessage(), 400).setExtendedErrorMessage("Common.BadRequestBody");
        }
    }

    public void setParameters(String name, Object value) {
        body.put(name, MAPPER.valueToTree(value));
    }
}
