package yx.parrot.im.chat.emoji.span;

/** One built-in emoji: the drawable shown for its text key, its position in the panel, and whether it is animated. */
public class EmojiInfo {
    public final int resId;
    public final int index;
    public final boolean animated;

    public EmojiInfo(int resId, int index, boolean animated) {
        this.resId = resId;
        this.index = index;
        this.animated = animated;
    }
}
