package yx.parrot.im.bot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.google.common.collect.ImmutableList;

import yx.parrot.im.chat.ChatActivity;

/**
 * The row of images an inline bot answered with, shown at the bottom of the chat list. Tapping an
 * image sends that result through the chat.
 */
public class BotImageView extends HorizontalScrollView {

    private final LinearLayout row;
    private final long roomId;
    private String requestText;

    public BotImageView(Context context, AttributeSet attrs, ViewGroup container,
                        ImmutableList<BotResultList.Item> items, int position, long roomId, String requestText) {
        super(context, attrs);
        this.roomId = roomId;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (container instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams bottom = new android.widget.RelativeLayout.LayoutParams(params);
            bottom.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = bottom;
        } else if (container instanceof android.widget.FrameLayout) {
            params = new android.widget.FrameLayout.LayoutParams(params.width, params.height, Gravity.BOTTOM);
        }
        container.addView(this, params);
        setItems(items, requestText);
        if (position > 0 && position < row.getChildCount()) {
            post(() -> {
                if (position < row.getChildCount()) {
                    scrollTo(row.getChildAt(position).getLeft(), 0);
                }
            });
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRequestText() {
        return requestText;
    }

    public void setItems(ImmutableList<BotResultList.Item> items, String requestText) {
        this.requestText = requestText;
        row.removeAllViews();
        if (items == null) {
            return;
        }
        int size = Math.round(96 * getResources().getDisplayMetrics().density);
        int margin = size / 16;
        for (final BotResultList.Item item : items) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(image, params);
            Glide.with(getContext()).load(item.getImageUrl()).into(image);
            image.setOnClickListener(v -> {
                if (getContext() instanceof ChatActivity) {
                    ((ChatActivity) getContext()).onInlineBotItemClick(item);
                }
            });
        }
        scrollTo(0, 0);
    }

    /** Clears the results, e.g. before the panel is hidden. */
    public void reset() {
        row.removeAllViews();
        requestText = null;
    }
}
