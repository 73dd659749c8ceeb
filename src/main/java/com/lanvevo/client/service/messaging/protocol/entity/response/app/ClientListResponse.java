package com.lanvevo.client.service.messaging.protocol.entity.response.app;


/**
 * ClientListResponse.
 */
public class ClientListResponse {
    private Object clients;

    public void setClients(Object a0) {
        this.clients = a0;
    }

    public static class ClientInfo {
    }

}
