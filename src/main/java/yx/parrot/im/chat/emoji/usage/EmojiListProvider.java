/*
 * Builds the emoji catalog for the picker by handing the same item and group lists to each loader
 * in turn. PNG emojis are always loaded; the collected and GIF loaders run, and a trailing type-4
 * item is appended, only while enabled is true.
 */
package yx.parrot.im.chat.emoji.usage;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.emoji.loader.CollectEmojiLoader;
import yx.parrot.im.chat.emoji.loader.GifEmojiLoader;
import yx.parrot.im.chat.emoji.loader.PngEmojiLoader;
import yx.parrot.im.chat.emoji.model.EmojiCatalog;
import yx.parrot.im.chat.emoji.model.EmojiItem;
import yx.parrot.im.chat.emoji.model.EmojiPack;

/**
 * 表情列表提供器
 */
public class EmojiListProvider {

    /**
     * Read on each buildCatalog call, so a change takes effect on the next catalog built.
     */
    private boolean enabled = true;

    private EmojiListProvider() {}

    private static class InstanceHolder {
        private final static EmojiListProvider INSTANCE = new EmojiListProvider();
    }

    public static EmojiListProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public EmojiCatalog buildCatalog() {
        EmojiCatalog catalog;

        /*PNG表情*/
        List<EmojiItem> emojiList = new ArrayList<>();
        List<EmojiPack> emojiGroups = new ArrayList<>();
        PngEmojiLoader.getInstance().load(emojiList, emojiGroups, true);

        if (enabled) {
            /* 落格表情 */
            CollectEmojiLoader.getInstance().load(emojiList, emojiGroups, true);
            /* GIF表情 */
            GifEmojiLoader.getInstance().load(emojiList, emojiGroups, true);
        }

        /* 添加额外功能项 */
        addDefaultItem(emojiList);

        // The catalog holds the same list objects, not copies.
        catalog = new EmojiCatalog();
        catalog.emojis = emojiList;
        catalog.packs = emojiGroups;

        return catalog;
    }

    /**
     * Called after all loaders, so the type-4 item, whose key is fixed, is the last entry.
     */
    private void addDefaultItem(List<EmojiItem> emojiList) {
        if (enabled) {
            EmojiItem collectItem = new EmojiItem();
            collectItem.type = 4;
            emojiList.add(collectItem);
        }
    }


}
