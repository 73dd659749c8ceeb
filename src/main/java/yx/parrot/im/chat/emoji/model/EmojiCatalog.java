package yx.parrot.im.chat.emoji.model;

import java.util.List;

/**
 * 表情列表
 *  |- 所有表情列表(类型标识: {@link EmojiItem#type}, 4: 最后额外功能项)
 *  |- 表情分组
 */
public class EmojiCatalog {
    /*所有表情*/
    public List<EmojiItem> emojis;
    /*表情分组*/
    public List<EmojiPack> packs;
}
