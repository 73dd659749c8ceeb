package com.core.app.messaging.api.client.conversation.send.request;

/**
 * SendMessageRequest.
 */
public class SendMessageRequest {
    /**
 * Extras.
 */
    public static class Extras {
    }
}
