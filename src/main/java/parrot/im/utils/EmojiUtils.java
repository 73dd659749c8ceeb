/*
 * Holds the table of bracketed text emoji keys and their drawable resources, builds lookup maps
 * from it when the class loads, and offers small helpers for code points and for redrawing name
 * spans in an input field. emojiResIds and emojiKeys are parallel arrays paired by index. The
 * static block fills emojiByKey and emojiKeyById from them and widens maxKeyLength to the longest
 * key. findEmojiKey scans emojiByKey and refills it when nothing matches.
 */
package parrot.im.utils;

import android.text.Editable;
import android.widget.EditText;

import com.lanvevo.facade.account.AccountManager2;

import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.span.EmojiInfo;
import yx.parrot.im.chat.ui.text.NameFormatter;

public class EmojiUtils {

  /**
   * Longest key length in chars. It starts at 5 and is raised by the static block and by
   * findEmojiKey; being public and non-final, any caller can also change it.
   */
  public static int maxKeyLength = 5;

  /**
   * Rebuilds name spans in place on the field's own Editable through NameFormatter. It passes the
   * paint's font metrics and the text size in pixels truncated to int (42.7 becomes 42), with
   * isSender passed through unchanged.
   */
  public static void refreshEditTextSpans(EditText editText, boolean isSender) {
    Editable spannable = editText.getEditableText();
    String raw = spannable.toString();
    int len = raw.length();
    char[] args = ("@" + AccountManager2.getInstance().getNickname()).toCharArray();
    int atWholeLength = args.length;
    int offset = 0;
    // Length of the matching leading "@nickname" prefix; the result is not used further.
    if (len > 0 && raw.charAt(0) == args[0]) {
      for (;
          offset < atWholeLength && (offset >= len || args[offset] == raw.charAt(offset));
          offset++) {}
    }
    NameFormatter.format(
        spannable,
        editText.getPaint().getFontMetricsInt(),
        (int) editText.getTextSize(),
        isSender);
  }

  /**
   * Entry i pairs with emojiKeys[i], and both arrays hold 86 entries. The static block reads
   * emojiKeys by this array's length, so adding a resource without a matching key makes class
   * loading throw.
   */
  public static final Integer[] emojiResIds =
      new Integer[] {
        R.drawable.mted_1,
        R.drawable.mted_2,
        R.drawable.mted_3,
        R.drawable.mted_4,
        R.drawable.mted_5,
        R.drawable.mted_6,
        R.drawable.mted_7,
        R.drawable.mted_8,
        R.drawable.mted_9,
        R.drawable.mted_10,
        R.drawable.mted_11,
        R.drawable.mted_12,
        R.drawable.mted_13,
        R.drawable.mted_14,
        R.drawable.mted_15,
        R.drawable.mted_16,
        R.drawable.mted_17,
        R.drawable.mted_18,
        R.drawable.mted_19,
        R.drawable.mted_20,
        R.drawable.mted_21,
        R.drawable.mted_22,
        R.drawable.mted_23,
        R.drawable.mted_24,
        R.drawable.mted_25,
        R.drawable.mted_26,
        R.drawable.mted_27,
        R.drawable.mted_28,
        R.drawable.mted_29,
        R.drawable.mted_30,
        R.drawable.mted_31,
        R.drawable.mted_32,
        R.drawable.mted_33,
        R.drawable.mted_34,
        R.drawable.mted_35,
        R.drawable.mted_36,
        R.drawable.mted_37,
        R.drawable.mted_38,
        R.drawable.mted_39,
        R.drawable.mted_40,
        R.drawable.mted_41,
        R.drawable.mted_42,
        R.drawable.mted_43,
        R.drawable.mted_44,
        R.drawable.mted_45,
        R.drawable.mted_46,
        R.drawable.mted_47,
        R.drawable.mted_48,
        R.drawable.mted_49,
        R.drawable.mted_50,
        R.drawable.mted_51,
        R.drawable.mted_52,
        R.drawable.mted_53,
        R.drawable.mted_54,
        R.drawable.mted_55,
        R.drawable.mted_56,
        R.drawable.mted_57,
        R.drawable.mted_58,
        R.drawable.mted_59,
        R.drawable.mted_60,
        R.drawable.mted_61,
        R.drawable.mted_62,
        R.drawable.mted_63,
        R.drawable.mted_64,
        R.drawable.mted_65,
        R.drawable.mted_66,
        R.drawable.mted_67,
        R.drawable.mted_68,
        R.drawable.mted_69,
        R.drawable.mted_70,
        R.drawable.mted_71,
        R.drawable.mted_72,
        R.drawable.mted_73,
        R.drawable.mted_74,
        R.drawable.mted_75,
        R.drawable.mted_76,
        R.drawable.mted_77,
        R.drawable.mted_78,
        R.drawable.mted_79,
        R.drawable.mted_80,
        R.drawable.mted_81,
        R.drawable.mted_82,
        R.drawable.mted_83,
        R.drawable.mted_84,
        R.drawable.mted_85,
        R.drawable.mted_86
      };

  /**
   * Keys are whole strings including the brackets, and their order must stay aligned with
   * emojiResIds.
   */
  public static final String[] emojiKeys =
      new String[] {
        "[微笑]",
        "[大笑]",
        "[酷]",
        "[偷笑]",
        "[飞吻]",
        "[挖鼻孔]",
        "[摊手]",
        "[惊讶]",
        "[疑问]",
        "[委屈]",
        "[害羞]",
        "[汗]",
        "[不屑]",
        "[尴尬]",
        "[鼓掌]",
        "[怒]",
        "[哭]",
        "[快哭了]",
        "[闭嘴]",
        "[嘘]",
        "[挥别]",
        "[囧]",
        "[吐舌头]",
        "[拜拜]",
        "[拖鞋]",
        "[困]",
        "[哈欠]",
        "[花心]",
        "[吐]",
        "[吐血]",
        "[瀑布汗]",
        "[奋斗]",
        "[中指]",
        "[仰慕]",
        "[鄙视]",
        "[财迷]",
        "[吃]",
        "[晕]",
        "[难过]",
        "[悠闲]",
        "[右哼哼]",
        "[左哼哼]",
        "[傲慢]",
        "[糗大了]",
        "[抓狂]",
        "[阴险]",
        "[愉快]",
        "[石化]",
        "[大哭]",
        "[小黑炭]",
        "[呲牙]",
        "[笑屎了]",
        "[恶心]",
        "[丧心病狂]",
        "[好感动]",
        "[生气]",
        "[抱抱]",
        "[受伤]",
        "[抱拳]",
        "[OK]",
        "[耶]",
        "[勾引]",
        "[好]",
        "[坏]",
        "[握手]",
        "[路过]",
        "[粑粑]",
        "[魔鬼]",
        "[怒骂]",
        "[天使]",
        "[衰]",
        "[心]",
        "[心碎]",
        "[车]",
        "[蛋糕]",
        "[礼物]",
        "[晚安]",
        "[玫瑰]",
        "[太阳]",
        "[炸药]",
        "[美酒]",
        "[西餐]",
        "[面条]",
        "[猪头]",
        "[嘴唇]",
        "[拥抱]"
      };

  /**
   * Maps each key to an EmojiInfo with offset 0 and flag false; a repeated key would keep only its
   * last resource.
   */
  public static final HashMap<String, EmojiInfo> emojiByKey = new HashMap<>();
  /**
   * Reverse map from resource id to key, filled only by the static block.
   */
  public static final HashMap<Integer, String> emojiKeyById = new HashMap<>();

  static {
    // Static initializers run in text order, so the arrays and maps above already exist here. For
    // example, a key of four characters plus two brackets has length 6, which lifts maxKeyLength
    // from 5 to 6.
    for (int i = 0; i < emojiResIds.length; i++) {
      emojiByKey.put(emojiKeys[i], new EmojiInfo(emojiResIds[i], 0, false));
      emojiKeyById.put(emojiResIds[i], emojiKeys[i]);
      int len = emojiKeys[i].length();
      if (maxKeyLength < len) {
        maxKeyLength = len;
      }
    }
  }

  /**
   * Only a lower bound is checked: any value from 0x1F300 upward returns true, including values
   * above the valid code point range.
   */
  public static boolean isEmojiCodePoint(int codePoint) {
    return codePoint >= 0x1F300;
  }

  /**
   * Returns 2 for a supplementary code point such as 0x1F600, 1 for a basic-plane one such as
   * 0x41, and 0 for an invalid value such as -1.
   */
  public static int charCountOf(int codePoint) {
    if (!Character.isValidCodePoint(codePoint)) {
      return 0;
    }
    return Character.charCount(codePoint);
  }

  /**
   * Linear scan of a hash map; if two keys shared a resource, which key is returned is not
   * defined. After a miss the refill does not rescan, so that call still returns an empty string
   * and only a later call can find a restored entry. emojiKeyById is not touched by the refill.
   */
  public static String findEmojiKey(int emojiResId) {
    for (Map.Entry<String, EmojiInfo> entry : emojiByKey.entrySet()) {
      if (entry.getValue().resId == emojiResId) {
        return entry.getKey();
      }
    }
    // No match: refill the key map before giving up.
    for (int i = 0; i < emojiResIds.length; i++) {
      emojiByKey.put(emojiKeys[i], new EmojiInfo(emojiResIds[i], 0, false));
      int len = emojiKeys[i].length();
      if (maxKeyLength < len) {
        maxKeyLength = len;
      }
    }
    return "";
  }
}
