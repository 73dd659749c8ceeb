package com.lanvevo.app.data.codec.sticker.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.chat.message.model.content.types.StickerContent;
import com.app.client.core.api.params.ParamsFactory;
import com.google.common.base.Optional;
import com.lanvevo.chat.message2.ChatMessage;
import com.messaging.sdk.model.message.MessageContentType;

import org.junit.Test;

/** A custom sticker is kept in its table as the JSON StickerJsonCodec writes, and read back from it. */
public class StickerJsonCodecTest {

    @Test
    public void aSavedStickerReadsBackWithItsUuidTimeAndContent() throws Exception {
        ChatMessage saved = new ChatMessage("uuid-1", new StickerContent(12L, "pack", "http://h/s.png", "smile", "v2"),
                Optional.absent(), 1700000000000L);

        ChatMessage read = StickerJsonCodec.fromJson(ParamsFactory.parseParams(StickerJsonCodec.toJson(saved)));

        assertEquals(MessageContentType.STICKER, read.getType());
        assertEquals("uuid-1", read.getUuid());
        assertEquals(1700000000000L, read.getCreateTime());
        assertEquals(12L, read.getSticker().get().getStickerId());
        assertEquals("http://h/s.png", read.getSticker().get().getUrl());
    }

    @Test
    public void aKindTheCodecDoesNotWriteReadsBackAsAnEmptyUnknownMessage() throws Exception {
        ChatMessage read = StickerJsonCodec.fromJson(
                ParamsFactory.parseParams("{\"uuid\":\"uuid-2\",\"kind\":\"VIDEO\",\"ct\":5}"));

        assertEquals(MessageContentType.UNKNOWN, read.getType());
        assertEquals("uuid-2", read.getUuid());
        assertEquals(5L, read.getCreateTime());
        assertFalse(read.getSticker().isPresent());
    }
}
