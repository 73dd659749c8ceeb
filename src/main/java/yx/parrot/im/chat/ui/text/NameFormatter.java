package yx.parrot.im.chat.ui.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.facade.api.ContactManager;

import parrot.im.utils.EmojiUtils;
import yx.parrot.im.chat.emoji.span.EmojiInfo;

/**
 * Shows names and short texts with the app's emoji: every emoji key such as "[微笑]" in the text
 * is drawn as its image, sized to the text. A null text shows as empty.
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    /** Replaces the emoji keys of the text, in place, by image spans of the given size. */
    public static void format(Spannable text, Paint.FontMetricsInt metrics, int size) {
        applyEmoji(ContextUtils.getSharedContext(), text, size);
    }

    public static void format(Spannable text, Paint.FontMetricsInt metrics, int size, boolean isSender) {
        applyEmoji(ContextUtils.getSharedContext(), text, size);
    }

    public static void applyNameStyle(Spannable text, Paint.FontMetricsInt metrics, int size) {
        applyEmoji(ContextUtils.getSharedContext(), text, size);
    }

    /** The name as it is shown in plain text: null becomes "" and surrounding blanks go. */
    public static String format(String name) {
        return name == null ? "" : name.trim();
    }

    public static void format(CharSequence text, TextView view) {
        view.setText(toSpannable(view, text));
    }

    public static void applyTo(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void bindName(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void setDisplayName(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void setFormattedName(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void setFormattedText(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void setName(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void setNameText(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void setText(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void formatSenderName(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void showNickname(CharSequence text, TextView view) {
        format(text, view);
    }

    public static void formatName(CharSequence text, TextView view) {
        format(text, view);
    }

    /** Shows the display name of a user. */
    public static void formatName(long userId, TextView view) {
        format(ContactManager.getInstance().getDisplayName(userId), view);
    }

    /** Shows the text, or hides the view when hideWhenEmpty is set and there is nothing to show. */
    public static void showText(CharSequence text, TextView view, boolean hideWhenEmpty) {
        boolean empty = text == null || text.length() == 0;
        view.setVisibility(empty && hideWhenEmpty ? android.view.View.GONE : android.view.View.VISIBLE);
        format(text, view);
    }

    private static CharSequence toSpannable(TextView view, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        applyEmoji(view.getContext(), spannable, (int) view.getTextSize());
        return spannable;
    }

    private static void applyEmoji(Context context, Spannable text, int size) {
        if (context == null || text == null) {
            return;
        }
        String raw = text.toString();
        int i = 0;
        while (i < raw.length()) {
            int end = -1;
            if (raw.charAt(i) == '[') {
                int close = raw.indexOf(']', i);
                if (close > i && close - i + 1 <= EmojiUtils.maxKeyLength) {
                    end = close + 1;
                }
            }
            EmojiInfo info = end > 0 ? EmojiUtils.emojiByKey.get(raw.substring(i, end)) : null;
            if (info == null) {
                i++;
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(info.resId);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = end;
        }
    }
}
