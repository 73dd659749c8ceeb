package com.lanvevo.facade.data;

import com.sdk.core.im.session.chat.Chat;
import java.util.List;

/**
 * ChatState.
 */
public class ChatState {
    public List<Chat> getChats() {
        return new java.util.ArrayList<>();
    }

    public Object getName() {
        return null;
    }

    public boolean isCertified() {
        return false;
    }

    public boolean isSecretAndValid() {
        return false;
    }
}
