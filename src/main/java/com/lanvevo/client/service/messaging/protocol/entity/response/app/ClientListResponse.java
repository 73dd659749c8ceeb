package com.lanvevo.client.service.messaging.protocol.entity.response.app;


/**
 * ClientListResponse.
 */
public class ClientListResponse {
    private Object clients;

    public void setClients(Object a0) {
        this.clients = a0;
    }

    /**
 * ClientInfo.
 */
    public static class ClientInfo {
        public ClientInfo(String a0, String a1, String a2, String a3) {
        }
    }
}
