package com.core.app.messaging.api.client.conversation.send.request;

/**
 * SendMessageRequest.
 */
public class SendMessageRequest {
    public static class Extras {
    }

}
