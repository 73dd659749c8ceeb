package com.lanvevo.chat.manager.notify;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

/**
 * Notifier.
 */
public class Notifier {
    public void notifyRemoval(ChatType a0, long a1, String a2, long a3, Payload a4, int a5) {
    }
}
