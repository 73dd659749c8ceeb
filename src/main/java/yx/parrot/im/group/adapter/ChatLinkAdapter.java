/*
 * List adapter for a chat's shared links, where each LinkItem is drawn either as a time header or
 * as a link row. getView reuses the holder stored in a recycled view's tag when the tag is of the
 * needed kind, and inflates a fresh view when it is not. A link row's root layout is emptied and
 * refilled on every bind: one attachment gets the ChatLinkRow, several get one autolinked TextView
 * per URL, and a divider is added after them. The three layout-param fields and the single
 * NoUnderlineSpan are shared by every row the adapter builds.
 */
package yx.parrot.im.group.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatLinkRow;
import yx.parrot.im.chat.helper.LinkItem;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;
import parrot.im.utils.MediaViewUtils;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;

public class ChatLinkAdapter extends BaseAdapter {
    private List<LinkItem> items;
    private Context context;
    /**
     * These params objects are shared across all rows and are mutated during each bind, so every
     * bind sets the values it needs before calling addView.
     */
    private RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1);
    /**
     * Draws link text in link_text_color and turns off the underline that UnderlineSpan would
     * otherwise draw.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context,
                    R.color.link_text_color));
            ds.setUnderlineText(false);
        }
    }
    class LinkTimeHolder
    {
        TextView timeText;
    }
    class LinkContentHolder
    {
        LinearLayout rootLayout;
        ChatLinkRow linkRow;
        CheckBox checkBox;
        View divider;
    }
    private NoUnderlineSpan noUnderlineSpan;

    public ChatLinkAdapter(Context context, List<LinkItem> items) {
        this.context = context;
        this.items = items;
        noUnderlineSpan = new NoUnderlineSpan();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // A negative index is clamped to the first item. An index past the end is not clamped, and
        // List.get fails on it.
        if(i < 0)
        {
            i = 0;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Two view types are declared, but getItemViewType returns 1 for every position, so a recycled
     * view can be of either kind; getView checks the tag type for this reason.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LinkItem info = (LinkItem) getItem(i);
        if(info.isTimeHeader())
        {
            LinkTimeHolder holder = null;
            if (convertView == null) {
                holder = new LinkTimeHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_link_time, viewGroup, false);
                holder.timeText = (TextView)convertView.findViewById(R.id.linkTime);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof LinkTimeHolder) {
                    holder = (LinkTimeHolder) tag;
                } else {
                    holder = new LinkTimeHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_link_time, null);
                    holder.timeText = (TextView)convertView.findViewById(R.id.linkTime);
                    convertView.setTag(holder);
                }
            }
            // The header shows the linked message's last message time, formatted by TimeFormatter.
            holder.timeText.setText(TimeFormatter.format(info.getMessage().getLastMessageTime()));
        }
        else {
            LinkContentHolder holder = null;
            if (convertView == null) {
                holder = new LinkContentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_link_content, null);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.linkivRootLayout);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
                // The divider and the ChatLinkRow are built in code rather than taken from the
                // layout, and are added to rootLayout on each bind.
                holder.divider = new View(context);
                holder.divider.setBackgroundResource(R.color.line2);
                holder.linkRow = new ChatLinkRow(context);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof LinkContentHolder) {
                    holder = (LinkContentHolder) tag;
                } else {
                    holder = new LinkContentHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_link_content, null);
                    holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.linkivRootLayout);
                    holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
                    holder.divider = new View(context);
                    holder.divider.setBackgroundResource(R.color.line2);
                    holder.linkRow = new ChatLinkRow(context);
                    convertView.setTag(holder);
                }
            }
            int count = info.getMessage().getAttachments().size();
            // Children are re-added on every bind, so a recycled row must be emptied first.
            // Without this, a row reused for a two-link message after a one-link message would
            // show both sets of links.
            if(holder.rootLayout.getChildCount() != 0)
            {
                holder.rootLayout.removeAllViews();
            }
            // With zero attachments no link view is added, and the row holds only the divider.
            if(count == 1)
            {
                holder.linkRow.setVisibility(View.VISIBLE);
                LinkEntity entity = info.getMessage().getAttachments().get(0);
                String linkUrl = entity.getUrl();
                holder.linkRow.setLinkUrl(linkUrl);
                holder.rootLayout.addView(holder.linkRow, linkParams);
            }
            else if(count > 1) {
                if(holder.linkRow != null) {
                    holder.linkRow.setVisibility(View.GONE);
                }
                for(int index = 0; index < count; ++index) {
                    // weight 1 on a wrap-content width lets each text take a share of the row's
                    // spare width.
                    textParams.weight = 1;
                    LinkEntity entity = info.getMessage().getAttachments().get(index);
                    String linkUrl = entity.getUrl();
                    TextView linkText = new TextView(context);
                    linkText.setSingleLine();
                    linkText.setText(linkUrl);
                    // One line per URL, with long URLs shortened in the middle so that the start
                    // and end both stay visible.
                    linkText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    linkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                    linkText.setTextColor(ContextCompat.getColor(context, R.color.link_text_color));
                    linkText.setAutoLinkMask(Linkify.WEB_URLS);
                    linkText.setMovementMethod(LinkMovementMethod.getInstance());
                    // The span covers the whole text and is applied only when the text is a
                    // Spannable.
                    if (linkText.getText() instanceof Spannable) {
                        Spannable span = (Spannable) linkText.getText();
                        span.setSpan(noUnderlineSpan, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The text does not take focus but stays clickable, so taps can reach its
                    // links through LinkMovementMethod.
                    linkText.setFocusable(false);
                    linkText.setClickable(true);
                    // 20dp margins left and right and 10dp below each URL, for example.
                    textParams.setMargins(
                            MediaViewUtils.dpToPx(20),
                            0,
                            MediaViewUtils.dpToPx(20),
                            MediaViewUtils.dpToPx(10));
                    holder.rootLayout.addView(linkText, textParams);
                }
            }
            // The divider is made visible first because a recycled holder may still hold INVISIBLE
            // from an earlier bind.
            holder.divider.setVisibility(View.VISIBLE);
            dividerParams.setMargins(MediaViewUtils.dpToPx(20), 0, 0, 0);
            holder.rootLayout.addView(holder.divider, dividerParams);
            // The last item keeps a visible divider. Before a time header the divider turns
            // INVISIBLE, which keeps its 1px of space but draws nothing.
            if(i + 1 < items.size())
            {
                LinkItem linkItem = (LinkItem) getItem(i + 1);
                if(linkItem.isTimeHeader())
                {
                    holder.divider.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }
}
