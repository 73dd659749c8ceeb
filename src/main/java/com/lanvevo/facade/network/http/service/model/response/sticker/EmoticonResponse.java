package com.lanvevo.facade.network.http.service.model.response.sticker;

import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.chat.message2.EmptyBotMessage;
import com.lanvevo.chat.message2.StickerInfo;
import com.lanvevo.f.o.a.b.b.a.j.EmoticonListener;
import com.lanvevo.facade.network.http.service.model.source.ecid.EcidData;
import com.lanvevo.facade.protocol.packet.http.api.response.sticker.StickerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of yxemt/getemi: one sticker pack, its bot and its emoticons.
 */
public final class EmoticonResponse extends StickerResponse implements EmoticonListener {
    private final EcidData request;
    private BotMessageInfo messageInfo = EmptyBotMessage.getInstance();
    private List<StickerInfo> emoticons = new ArrayList<>();

    public EmoticonResponse(EcidData request) {
        this.request = request;
    }

    public EcidData getRequest() {
        return request;
    }

    public BotMessageInfo getMessageInfo() {
        return messageInfo;
    }

    @Override
    public void setMessageInfo(BotMessageInfo info) {
        this.messageInfo = info;
    }

    public List<StickerInfo> getEmoticons() {
        return emoticons;
    }

    @Override
    public void setEmoticons(List<StickerInfo> emoticons) {
        this.emoticons = emoticons;
    }
}
