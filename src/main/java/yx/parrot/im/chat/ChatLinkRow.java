package yx.parrot.im.chat;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One link of a chat's link list, shown as a tappable address.
 */
public class ChatLinkRow extends TextView {

    public ChatLinkRow(Context context) {
        super(context);
    }

    public ChatLinkRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkUrl(String url) {
        setText(url);
        Linkify.addLinks(this, Linkify.WEB_URLS);
    }
}
