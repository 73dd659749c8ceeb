package com.lanvevo.facade.protocol.packet.http.api.response.sticker;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.sdk.api.model.sticker.Sticker;

import java.util.List;

/** The stickers of a pack reply, with where each one's pictures sit in the app's sticker zip. */
public abstract class StickerResponse extends BaseMessage {

    public abstract List<Sticker> getStickers();
}
