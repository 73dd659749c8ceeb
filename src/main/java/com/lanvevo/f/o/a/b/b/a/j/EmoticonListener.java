package com.lanvevo.f.o.a.b.b.a.j;

import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.chat.message2.StickerInfo;

import java.util.List;

/**
 * Receives a sticker pack read by EmoticonParser: its bot first, then its emoticons.
 */
public interface EmoticonListener {
    void setMessageInfo(BotMessageInfo info);

    void setEmoticons(List<StickerInfo> emoticons);
}
