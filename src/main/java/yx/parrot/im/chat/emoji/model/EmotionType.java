package yx.parrot.im.chat.emoji.model;

/**
 * EmojiPack.getFormatCode maps PNG to 7, CUSTOM to 4 and GIF to 5.
 */
public enum EmotionType {
    /*PNG表情*/
    PNG,
    /*GIF表情*/
    GIF,
    /*自定义类型*/
    CUSTOM,
}
