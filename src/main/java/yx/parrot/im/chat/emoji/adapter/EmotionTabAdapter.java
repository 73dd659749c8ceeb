/*
 * Feeds the row of emotion tabs, building a new tab view for each EmojiItem on every getView call
 * instead of reusing convertView. A tab is shown selected when its item key equals selectedKey.
 * Its icon depends on item type: a drawable resource for types 1 and 2, a bitmap read by path on a
 * TaskExecutor task for type 3, and the shop drawable with its own layout for type 4. Each click
 * passes the tab view, whose tag is a TabHolder with its position, to TabClickListener.
 */
package yx.parrot.im.chat.emoji.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.model.EmojiItem;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.components.recycling.RecyclingImageView;
import yx.parrot.im.http.DownloadManager;

public class EmotionTabAdapter extends BaseAdapter {

    public static interface TabClickListener {

        public void onTabClick(View view);
    }



    private List<EmojiItem> items = new ArrayList<EmojiItem>();
    private Context context;
    private String selectedKey;
    private LayoutInflater inflater;
    private TabClickListener clickListener;

    public EmotionTabAdapter(Context context, TabClickListener clickListener) {
        // Before any selection, the tab whose key equals EmojiItem.firstKey() shows as selected.
        selectedKey = EmojiItem.firstKey();
        this.context = context;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<EmojiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedKey(String selectedKey) {
        // Does not notify, so the highlight moves only on the next getView pass the caller
        // triggers.
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new tab and the background task for
        // type 3 updates only this fresh view.
        EmojiItem emojiItem = items.get(position);
        View view = null;
        if(emojiItem.type == 4){
            view = inflater.inflate(R.layout.old_item_emotion_add, null);
        }else{
            view = inflater.inflate(R.layout.old_item_custom_emotion, null);
        }
        final TabHolder holder = new TabHolder();
        holder.icon = (RecyclingImageView) view.findViewById(R.id.ivIcon);
        holder.divider = view.findViewById(R.id.line);
        holder.indicator = view.findViewById(R.id.ivPoint);
        view.setTag(holder);
        holder.position = position;
        holder.icon.setColorFilter(null);
        holder.icon.setImageBitmap(null);
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_btn_personalchat_center));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTabClick(v);
                }
            }
        });
        // getKey must not return null, since equals is called on it.
        if (emojiItem.getKey().equals(selectedKey)) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        if (holder.divider != null) {
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.clbg_diliver_color));
        }
        switch (emojiItem.type) {
            case 1:
            case 2:
                // For these types index is used as the drawable resource id.
                holder.icon.setImageDrawable(context.getResources().getDrawable(emojiItem.index));
                break;
            case 3:
                final String path = emojiItem.text;
                // 在后台线程读取位图，再回到主线程显示
                TaskExecutor.getInstance().submit(new Task() {
                    // Written on the worker thread and read later by the main-thread Runnable.
                    Bitmap bitmap = null;

                    @Override
                    public void execute() {
                        bitmap = DownloadManager.getInstance().getBitmap2(path);

                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // When DownloadManager gives no bitmap, the icon falls back to
                                // loading the same path through loadUrl.
                                if (holder.icon != null) {
                                    if (bitmap != null) {
                                        holder.icon.setImageBitmap(bitmap);
                                    } else {
                                        holder.icon.loadUrl(path, 0, true, false);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case 4:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_open_emotion_shop));
                break;
            default:
                break;
        }
        return view;

    }

    public class TabHolder {
        public RecyclingImageView icon;
        public View divider;
        public View indicator;
        public int position;
    }
}
