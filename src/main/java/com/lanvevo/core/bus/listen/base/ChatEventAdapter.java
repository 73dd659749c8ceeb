package com.lanvevo.core.bus.listen.base;

import com.lanvevo.core.bus.listen.api.ChatEventListener;

/**
 * A chat event listener with every hook left empty, for listeners defined in place.
 */
public class ChatEventAdapter extends ChatEventListener {
}
