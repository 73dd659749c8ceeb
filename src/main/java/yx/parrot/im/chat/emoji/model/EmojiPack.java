/*
 * Describes one emoji group: parallel arrays of ids and names, optional keywords, message contents
 * and extras, a display size, and a format that maps to a numeric code.
 */
package yx.parrot.im.chat.emoji.model;

import com.app.chat.message.model.content.types.MessageContent;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * 表情分组信息
 */
public class EmojiPack {
    /*分组内表情的编号*/
    public Integer[] ids;
    /*分组内表情的名字*/
    public String[] names;
    /* emotion format type */
    public EmotionType format = EmotionType.PNG;
    /* default is null */
    public String label = null;
    public String[] keywords = new String[0];
    public MessageContent[] resources = new MessageContent[0];
    public EmotionExtra[] extras = new EmotionExtra[0];

    public int width;
    public int height;

    /**
     * PNG maps to 7, CUSTOM to 4, and any other format, such as GIF, keeps the default 5.
     */
    public int getFormatCode() {
        int format = 5;
        switch (this.format) {
            case PNG:
                format = 7;
                break;
            case CUSTOM:
                format = 4;
                break;
            default:
                break;
        }
        return format;
    }
}
