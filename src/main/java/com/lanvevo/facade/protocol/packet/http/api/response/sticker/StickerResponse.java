package com.lanvevo.facade.protocol.packet.http.api.response.sticker;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.sdk.api.model.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/** The stickers of the default pack, as the server lists them. */
public class StickerResponse extends BaseMessage {
    private final List<Sticker> stickers = new ArrayList<>();

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> list) {
        stickers.clear();
        if (list != null) {
            stickers.addAll(list);
        }
    }
}
