package com.lanvevo.chat.manager.conversation.pin;

import com.core.common.api.store.pin.PinStore;
import com.core.data.chat.type.ChatType;
import com.lanvevo.android.cache.PreferenceStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pins of the chats, kept as PinStore keeps them, with the read positions of pinned
 * chats: how far the user and how far the chat's other members have read.
 */
public class PinCache extends PinStore {
    private static final PinCache INSTANCE = new PinCache();

    /** chat id to the seq the user's own position is at. */
    private final Map<Long, Long> seqs = new ConcurrentHashMap<>();
    /** chat id to the highest seq the other members have read. */
    private final Map<Long, Long> peerSeqs = new ConcurrentHashMap<>();

    public static PinCache getInstance() {
        return INSTANCE;
    }

    public void pin(ChatType type, long chatId) {
        PreferenceStore.putBoolean(key(chatId), true);
    }

    /** Sets the user's position as given, also backwards (0 resets it). */
    public void setSeq(long chatId, long seq) {
        seqs.put(chatId, seq);
    }

    /** The other members' read position only moves forward. */
    public void updatePeerSeq(long chatId, long seq) {
        peerSeqs.merge(chatId, seq, Math::max);
    }

    /** The user's position only moves forward. */
    public void updateSeq(long chatId, long seq) {
        Long current = seqs.get(chatId);
        if (current == null || current < seq) {
            seqs.put(chatId, seq);
        }
    }
}
