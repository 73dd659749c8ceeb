package com.lanvevo.client.service.messaging.protocol.entity.response.app;

/**
 * CodeStatusResponse.
 */
public class CodeStatusResponse {
    private String code;
    private String status;

    public void setCode(String a0) {
        this.code = a0;
    }

    public void setStatus(String a0) {
        this.status = a0;
    }
}
