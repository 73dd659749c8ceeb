package com.chat.message.codec.storage.json.content.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.chat.message.model.content.types.LinkContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Link previews (under their keys), voice clips and replies are stored as JSON and read back unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayloadCodecsTest {

    @Test
    public void aLinkPreviewKeepsEachFieldInItsPlace() throws Exception {
        LinkContent link = new LinkContent("http://h/page", "title", "desc", "http://h/icon.png");

        JsonObject sent = LinkPreviewCodec.encode(link);
        LinkContent read = LinkPreviewCodec.parse(sent.toString());

        assertEquals("http://h/page", ParamsReader.getStringOrEmpty(sent, "url"));
        assertEquals("title", ParamsReader.getStringOrEmpty(sent, "title"));
        assertEquals("http://h/page", read.getUrl());
        assertEquals("title", read.getTitle().get());
        assertEquals("desc", read.getDescription());
        assertEquals("http://h/icon.png", read.getIcon().get());
    }

    @Test
    public void aReplyKeepsItsTextAndTheQuotedMessage() throws Exception {
        TextContent.QuotedMessage quote = new TextContent.QuotedMessage(42L, "uuid-1", "hello", "Ann",
                MessageContent.ContentType.IMAGE, "http://h/q.png", "fid-9");
        TextContent reply = new TextContent("answer", quote);

        TextContent read = ReplyCodec.parse(ReplyCodec.encode(reply).toString());

        assertEquals("answer", read.getBody().getText());
        assertTrue(read.hasReference());
        TextContent.QuotedMessage readQuote = read.getReference();
        assertEquals(42L, readQuote.getUserId());
        assertEquals("uuid-1", readQuote.getUuid());
        assertEquals("hello", readQuote.getSummary());
        assertEquals("Ann", readQuote.getSenderName());
        assertEquals(MessageContent.ContentType.IMAGE, readQuote.getType());
        assertEquals("http://h/q.png", readQuote.getThumbnailPath());
        assertEquals("fid-9", readQuote.getMediaPath());
    }

    @Test
    public void aPlayedVoiceClipReadsBackPlayed() throws Exception {
        SoundContent sound = new SoundContent(true, "http://h/v.amr", 7, 7, true, "fid-4");

        SoundContent read = AudioCodec.parse(AudioCodec.encode(sound).toString());
        SoundContent stored = AudioCodec.parse("{\"url\":\"http://h/v.amr\",\"duration\":7,\"listened\":\"true\",\"listenedCount\":7}");

        assertTrue(read.isPlayed());
        assertTrue(stored.isPlayed());
    }
}
