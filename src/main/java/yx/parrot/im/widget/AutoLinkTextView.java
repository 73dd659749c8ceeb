package yx.parrot.im.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import yx.parrot.im.chat.ChatMessage;

/**
 * The text of a chat message, with its web addresses, e-mail addresses and phone numbers made
 * into links.
 */
public class AutoLinkTextView extends TextView {

    private ChatMessage message;


    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the message's text with its links. */
    public void setMessageText(CharSequence text, ChatMessage message) {
        this.message = message;
        Spannable spannable = new SpannableStringBuilder(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContentText(CharSequence text, ChatMessage message) {
        setMessageText(text, message);
    }

    public void bindMessageText(CharSequence text, ChatMessage message) {
        setMessageText(text, message);
    }

    public void setAutoLinkText(CharSequence text, ChatMessage message) {
        setMessageText(text, message);
    }

}
