package com.lanvevo.f.d.g.message.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;

import org.junit.Test;

/** Stored message contents are written as JSON and read back unchanged. */
public class ContentParsersTest {

    @Test
    public void anImageReadsBackWithItsIdsSizeTextAndDimension() throws Exception {
        ImageContent image = new ImageContent(true, "http://h/i.png", "http://h/t.png", true, 2048L, "key-1",
                new TextBody("look"), new Dimension(640, 480), "fid-1");

        ImageContent read = ImageContentParser.parseImage(ImageContentParser.toImageJson(image).toString());

        assertEquals("http://h/i.png", read.getImageUrl());
        assertEquals("fid-1", read.getBody());
        assertEquals("http://h/t.png", read.getCaption().get());
        assertEquals("key-1", read.getLocalPath().get());
        assertEquals(2048L, (long) read.getSize().get());
        assertTrue(read.isSelf());
        assertTrue(read.isOriginal());
        assertEquals("look", read.getTextBody().get().getText());
        assertEquals(640, read.getDimension().get().getWidth());
        assertEquals(480, read.getDimension().get().getHeight());
    }

    @Test
    public void aGifWithoutDimensionOrKeyReadsBackWithout() throws Exception {
        GifContent gif = new GifContent(false, "http://h/g.gif", "http://h/t.png", null, null, null, "fid-2");

        GifContent read = GifContentParser.parseGif(GifContentParser.toGifJson(gif).toString());

        assertEquals("http://h/g.gif", read.getGifUrl());
        assertEquals("fid-2", read.getBody());
        assertEquals("http://h/t.png", read.getCaption().get());
        assertFalse(read.getLocalPath().isPresent());
        assertFalse(read.getDimension().isPresent());
        assertFalse(read.isSelf());
    }

    @Test
    public void aStickerKeepsEachFieldInItsPlace() throws Exception {
        StickerContent sticker = new StickerContent(12L, "pack-url", "desc", "bpp", "v2");

        StickerContent read = StickerContentParser.parseSticker(StickerContentParser.toStickerJson(sticker).toString());

        assertEquals(12L, read.getStickerId());
        assertEquals("pack-url", read.getPackageId());
        assertEquals("desc", read.getUrl());
        assertEquals("bpp", read.getName());
        assertEquals("v2", read.getThumbnail());
    }

    @Test
    public void aFileKeepsItsUrlKeyAndPath() throws Exception {
        FileContent file = new FileContent(true, "a.pdf", "http://h/a.pdf", 77L, "key-3", "/sd/a.pdf", "fid-3");

        FileContent read = FileContentParser.parseFile(FileContentParser.toFileJson(file).toString());

        assertEquals("a.pdf", read.getFileName());
        assertEquals("http://h/a.pdf", read.getFileKey());
        assertEquals("key-3", read.getUrl().get());
        assertEquals("/sd/a.pdf", read.getLocalPath().get());
        assertEquals(77L, (long) read.getSize().get());
        assertEquals("fid-3", read.getBody());
        assertTrue(read.isSelf());
    }
}
