package com.d.a.l.b.c.a.redpacket.give;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.g.RedPacketType;

/**
 * 已发送红包抽象类型
 */
public interface GiveRedPacketInfo extends MessageContent {
    /**
     * 获取红包 id
     *
     * @return String
     */
    String getPacketId();

    /**
     * 发红包的文字描述
     *
     * @return String
     */
    String getWishText();

    /**
     * 获取红包消息类型
     *
     * @return RedPacketType
     */
    RedPacketType getScope();

}
