package com.lanvevo.client.service.messaging.protocol.entity.response.app;

/**
 * CodeStatusResponse.
 */
public class CodeStatusResponse {
    private String code;
    private String status;

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
