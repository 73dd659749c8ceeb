package com.lanvevo.client.service.messaging.protocol.entity.response.app;


/**
 * ClientListResponse.
 */
public class ClientListResponse {
    private Object clients;

    public void setClients(Object clients) {
        this.clients = clients;
    }

    /**
 * ClientInfo.
 */
    public static class ClientInfo {
        public ClientInfo(String clientId, String appName, String introduction, String icon) {
        }
    }
}
