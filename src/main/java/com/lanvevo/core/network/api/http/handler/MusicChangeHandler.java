package com.lanvevo.core.network.api.http.handler;

import com.shared.app.module.music.api.data.inbound.room.MusicChangeEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each room's music once the server has taken the change; a failed change keeps the old one.
 */
public final class MusicChangeHandler {
    private static final Map<Long, String> ROOM_MUSIC = new ConcurrentHashMap<>();

    private MusicChangeHandler() {
    }

    public static void handle(MusicChangeEvent event) {
        if (event.isSuccess()) {
            ROOM_MUSIC.put(event.getInfo().getRoomId(), event.getInfo().getMusic());
        }
    }
}
