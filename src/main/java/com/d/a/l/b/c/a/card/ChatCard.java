package com.d.a.l.b.c.a.card;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.type.CardType;

/**
 * 名片消息体
 */
public interface ChatCard extends MessageContent {
    /**
     * 获取名片的具体类型
     *
     * @return CardType
     */
    CardType getCardKind();
}
