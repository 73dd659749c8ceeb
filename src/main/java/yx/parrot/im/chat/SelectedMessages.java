package yx.parrot.im.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The messages picked in the chat's check mode, by uuid, kept while the list is reloaded so that
 * they can be deleted together.
 */
final class SelectedMessages {

    static final Map<String, ChatMessage> items = new LinkedHashMap<>();

    private SelectedMessages() {
    }
}
