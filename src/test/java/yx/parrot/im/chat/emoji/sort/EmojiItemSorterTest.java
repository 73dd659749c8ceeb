package yx.parrot.im.chat.emoji.sort;

import static org.junit.Assert.assertEquals;

import com.core.data.message.emoticon.EmoticonItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A sticker pack lists the most used stickers first, the unused ones after in their own order. */
public class EmojiItemSorterTest {

    @Test
    public void usedStickersComeFirstMostUsedFirst() {
        EmoticonItem a = sticker("a.png");
        EmoticonItem b = sticker("b.png");
        EmoticonItem c = sticker("c.png");
        EmoticonItem d = sticker("d.png");
        Map<Object, Object> usage = new HashMap<>();
        usage.put("7http://s/b.png", "2");
        usage.put("7http://s/d.png", "5");

        List<EmoticonItem> sorted = EmojiItemSorter.getInstance()
                .sortItems(new ArrayList<>(Arrays.asList(a, b, c, d)), usage);

        assertEquals(Arrays.asList(d, b, a, c), sorted);
    }

    private static EmoticonItem sticker(String path) {
        return new EmoticonItem(7L, path, "", "http://s/", path, "");
    }
}
