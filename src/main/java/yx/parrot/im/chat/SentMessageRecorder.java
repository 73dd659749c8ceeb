package yx.parrot.im.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client ids of the last messages this device sent, so that their echoes from the server can
 * be told from messages of other devices. Only the newest 200 are kept.
 */
public final class SentMessageRecorder {

    private static final int LIMIT = 200;

    private static final Map<String, Boolean> SENT = Collections.synchronizedMap(
            new LinkedHashMap<String, Boolean>(16, 0.75f, false) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
                    return size() > LIMIT;
                }
            });

    private SentMessageRecorder() {
    }

    public static void record(ChatMessage message) {
        if (message != null && message.getClientId() != null) {
            SENT.put(message.getClientId(), Boolean.TRUE);
        }
    }

    public static boolean wasSent(String clientId) {
        return clientId != null && SENT.containsKey(clientId);
    }
}
