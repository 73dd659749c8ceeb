package com.kit.core.model.message.state;

import com.google.common.base.Optional;
import com.kit.core.proto.message.command.clear.action.ClearOption;

/**
 * The local state of one private chat: the last read message, the unread counts, mute and
 * secret flags, the self-destruct timer and whether its history is kept. An empty state stands
 * for a chat that has none stored yet.
 */
public interface ChatState {

    boolean isEmpty();

    Optional<Long> lastRead();

    void setLastRead(long messageId);

    int count();

    Optional<Integer> extraCount();

    boolean isMuted();

    /** When the chat's notifications come back: 0 on, 1 off for good, else a server time. */
    long muteEnd();

    boolean isSecret();

    int timer();

    void setTimer(int seconds);

    boolean keepsHistory();

    ClearOption.Mode clearMode();
}
