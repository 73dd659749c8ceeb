package com.sdk.data.message.model.chat.callback;

/** The listeners a chat's message cache can be given. */
public final class ChatCallbacks {

    private ChatCallbacks() {
    }

    /** Hears the messages a cache loads. */
    public interface DataListener {
    }

    /** Hears a cache's load failures. */
    public interface ErrorListener {
    }
}
