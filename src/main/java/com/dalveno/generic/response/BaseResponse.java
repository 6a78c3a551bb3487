package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * Envelope of every server answer: status code and message, the error text (e.g. "invalid_token")
 * and the payload. Each response class names its payload type, e.g.
 * {@code class XListResponse extends BaseResponse<XListResponseData>}. Property names are
 * PascalCase ("StatusCode", "Data"), as the API client's mapper writes them, also when an error
 * body is read with a plain ObjectMapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BaseResponse<T> {

    private Integer statusCode;

    private String statusMessage;

    /**
     * Filled on failures such as "invalid_token"; data need not be present then, so read it only
     * after checking statusCode and error.
     */
    private String error;

    /**
     * Jackson resolves T only through a concrete subclass such as XListResponse; read into raw
     * BaseResponse, data becomes a plain map.
     */
    private T data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
