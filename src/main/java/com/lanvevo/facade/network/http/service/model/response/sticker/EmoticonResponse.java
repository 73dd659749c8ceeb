package com.lanvevo.facade.network.http.service.model.response.sticker;

import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.chat.message2.EmptyBotMessage;
import com.lanvevo.chat.message2.StickerInfo;
import com.lanvevo.f.o.a.b.b.a.j.EmoticonListener;
import com.lanvevo.facade.network.http.service.model.source.ecid.EcidData;
import com.lanvevo.facade.protocol.packet.http.api.response.sticker.StickerResponse;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.sdk.api.model.sticker.Sticker;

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

    /**
     * Each emoticon's thumbnail ("thumb") and picture ("img") under the folder the two share; in the
     * sticker zip they sit by the same names in a folder named by the pack's id.
     */
    @Override
    public List<Sticker> getStickers() {
        List<Sticker> stickers = new ArrayList<>();
        String zipDir = String.valueOf(messageInfo.getBotId());
        for (StickerInfo emoticon : emoticons) {
            String thumb = AvatarUrlHelper.toFullUrl(emoticon.getThumbnailUrl());
            String big = AvatarUrlHelper.toFullUrl(emoticon.getImageUrl());
            String base = thumb.substring(0, thumb.lastIndexOf('/') + 1);
            while (!big.startsWith(base)) {
                base = base.substring(0, base.lastIndexOf('/', base.length() - 2) + 1);
            }
            stickers.add(new Sticker(base, thumb.substring(base.length()), zipDir, big.substring(base.length()), zipDir));
        }
        return stickers;
    }
}
