package yx.parrot.im.bot;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.core.api.protocol.packet.bot.inline.response.result.BotReplaceResult;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.sdk.proto.bot.api.command.result.model.item.photo.BotItem;

import java.util.Collections;
import java.util.List;

import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.photo.PhotoItem;

/**
 * A strip over the chat input with the results of a bot: photos (a PhotoItem's file or a
 * BotItem's address) as pictures, other results by their text. It is added to the given root
 * view on attach, shown or hidden, and scrolled to the result at the given index.
 */
public class PhotoDrawer {

    private HorizontalScrollView scroller;
    private LinearLayout strip;

    public PhotoDrawer() {
    }

    public PhotoDrawer(Context context) {
    }

    public void attachTo(ViewGroup root) {
        if (scroller == null) {
            Context context = root.getContext();
            scroller = new HorizontalScrollView(context);
            strip = new LinearLayout(context);
            strip.setOrientation(LinearLayout.HORIZONTAL);
            scroller.addView(strip);
        }
        if (scroller.getParent() != root) {
            if (scroller.getParent() != null) {
                ((ViewGroup) scroller.getParent()).removeView(scroller);
            }
            root.addView(scroller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * mode is the kind of strip the bar opens (0 photos of a chat, 1 results of a bot) and ownerId
     * the chat or bot; one strip shows the results of one owner at a time.
     */
    public void attachTo(ViewGroup root, int mode, long ownerId) {
        attachTo(root);
    }

    public void attach(ViewGroup root) {
        attachTo(root);
    }

    public void attach(ViewGroup root, int mode, long ownerId) {
        attachTo(root, mode, ownerId);
    }

    public void show() {
        if (scroller != null) {
            scroller.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (scroller != null) {
            scroller.setVisibility(View.GONE);
        }
    }

    /** Removes the results shown. */
    public void reset() {
        setItems(Collections.emptyList(), 0);
    }

    /** Shows the results and scrolls to the one at index. */
    public void setItems(List<?> items, int index) {
        if (strip == null) {
            return;
        }
        strip.removeAllViews();
        Context context = strip.getContext();
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        for (Object item : items) {
            String picture = item instanceof PhotoItem ? ((PhotoItem) item).getPath()
                    : item instanceof BotItem ? ((BotItem) item).getUrl()
                    : item instanceof BotResultList.Item ? Strings.emptyToNull(((BotResultList.Item) item).getImageUrl()) : null;
            View view;
            if (picture != null) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(picture).into(image);
                strip.addView(image, new LinearLayout.LayoutParams(size, size));
                view = image;
            } else {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setText(item instanceof BotResultList.Item ? ((BotResultList.Item) item).getText()
                        : item instanceof BotReplaceResult.Item ? ((BotReplaceResult.Item) item).getText() : String.valueOf(item));
                strip.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
                view = text;
            }
            // A bot result is sent, a replacement put into the input, by the chat it was shown in.
            if (context instanceof ChatActivity && item instanceof BotResultList.Item) {
                view.setOnClickListener(v -> ((ChatActivity) context).onInlineBotItemClick((BotResultList.Item) item));
            } else if (context instanceof ChatActivity && item instanceof BotReplaceResult.Item) {
                view.setOnClickListener(v -> ((ChatActivity) context).onInlineBotItemReplaceClick((BotReplaceResult.Item) item));
            }
        }
        if (index > 0 && index < strip.getChildCount()) {
            final View target = strip.getChildAt(index);
            scroller.post(new Runnable() {
                @Override
                public void run() {
                    scroller.scrollTo(target.getLeft(), 0);
                }
            });
        }
    }

    public void setData(List<?> items, int index) {
        setItems(items, index);
        show();
    }
}
