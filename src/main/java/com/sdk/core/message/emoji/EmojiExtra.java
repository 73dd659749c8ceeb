package com.sdk.core.message.emoji;

import com.shared.chat.model.extra.EmotionExtra;

/**
 * The extra data kept with a collected emoticon: the bot that sent it ("viabot"), as on any
 * message, so a page of collected emoticons holds it where the emotion pages hold theirs.
 */
public final class EmojiExtra extends EmotionExtra {

    public EmojiExtra(long userId, String name, String queryUuid, String queryMsgId, boolean hidden) {
        super(userId, name, queryUuid, queryMsgId, hidden);
    }
}
