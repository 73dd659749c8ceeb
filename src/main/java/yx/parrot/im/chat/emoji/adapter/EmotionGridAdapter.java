/*
 * Supplies the cells of one emotion page grid. The item count comes from resource ids when there
 * are any, otherwise from image paths, and the setters must be called before the grid asks for
 * views, since none of them notifies. getView returns a bare ImageView for a missing or invalid
 * entry; otherwise it inflates a type-specific layout once and reuses it through an EmotionHolder
 * tag. bindItem then fills PNG cells from drawable ids and CUSTOM and GIF cells by loading the
 * path through GlideImageLoader. Paths ending in .mp4 are shown through a .jpg path made by
 * toImagePath.
 */
package yx.parrot.im.chat.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.file.download.cache.DownloadCache;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.model.EmotionType;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;

public class EmotionGridAdapter extends BaseAdapter {

    private final static int ICON_SMALL_WIDTH = MediaViewUtils.dpToPx(48); //贴纸宽度
    private final static int ICON_SMALL_HEIGHT = MediaViewUtils.dpToPx(48); //贴纸高度
    private final static int ICON_LARGE_WIDTH = MediaViewUtils.dpToPx(66); //自定义表情宽度
    private final static int ICON_LARGE_HEIGHT = MediaViewUtils.dpToPx(66); //自定义表情高度

    /**
     * Read by position: stickers only for GIF pages, resIds only for PNG, paths for CUSTOM and
     * GIF.
     */
    private MessageContent stickers[];
    private Integer[] resIds;
    private String paths[];
    private int currentPosition = 0;
    private EmotionType emotionType;
    private final Context context;

    public EmotionGridAdapter(Context context, EmotionType emotionType) {
        this.context = context;
        this.emotionType = emotionType;
    }
    /**
     * Ids are the positions, so they stay stable only while the arrays are not swapped.
     */
    public boolean hasStableIds() {
        return true;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public void setStickers(MessageContent[] sticker) {
        stickers = sticker;
    }

    public int getCount() {
        // resIds wins whenever it is non-empty: 3 ids and 10 paths give 3 cells, while 0 ids and
        // 10 paths give 10.
        if (resIds != null && resIds.length > 0) {
            return resIds.length;
        } else if (paths != null && paths.length > 0) {
            return paths.length;
        }
        return 0;
    }

    public void setResIds(Integer[] resIds) {
        this.resIds = resIds;
    }

    public Object getItem(int pos) {
        if (resIds != null && resIds.length > 0) {
            return resIds[pos];
        } else if (paths != null && paths.length > 0) {
            return paths[pos];
        }
        // With no data this answers the boxed integer 0, not null.
        return 0;
    }

    public long getItemId(int pos) {
        return pos;
    }

    class EmotionHolder {
        ImageView emotionImage;
        TextView emotionText;
        View rootView;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        // Uses a bare ImageView when both arrays are null, when a non-empty resIds holds null or a
        // non-positive id at pos, or when paths exists and StringUtils.isEmpty flags the entry at
        // pos.
        if ((resIds == null && paths == null)
                || (resIds != null && resIds.length > 0 && (resIds[pos] == null || resIds[pos] <= 0))
                || (paths != null && StringUtils.isEmpty(paths[pos]))) {
            view = new ImageView(context);
        } else {
            EmotionHolder holder;
            // Placeholder ImageViews carry no EmotionHolder tag, so recycling one always inflates
            // a fresh layout instead of casting a foreign tag.
            if (convertView == null || !(convertView.getTag() instanceof EmotionHolder)) {
                holder = new EmotionHolder();
                if (emotionType == EmotionType.PNG) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.old_item_emotion_listview_png, null);
                }else if(emotionType == EmotionType.GIF){
                    convertView = LayoutInflater.from(context).inflate(R.layout.old_item_emotion_listview_gif, null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.old_item_emotion_listview_custom, null);
                }
                holder.rootView = convertView.findViewById(R.id.llRoot);
                holder.emotionImage = (ImageView) convertView.findViewById(R.id.ivEmotion);
                // setTextVisibility checks emotionText for null before use, so a layout need not
                // contain this view.
                holder.emotionText = (TextView) convertView.findViewById(R.id.tvEmotionText);
                convertView.setTag(holder);
                view = convertView;
            } else {
                view = convertView;
                holder = (EmotionHolder) view.getTag();
            }
            bindItem(pos, holder);
        }
        return view;
    }

    /**
     * GIF cells bind only when the sticker at pos is StickerContent; their caption is the
     * sticker's getUrl, but the image still comes from paths[pos].
     */
    private void bindItem(int pos, EmotionHolder holder) {
        switch (emotionType) {
            case CUSTOM:
                setTextVisibility(holder, View.GONE);
                loadImage(paths[pos], holder, ICON_LARGE_WIDTH, ICON_LARGE_HEIGHT);
                break;
            case PNG:
                setTextVisibility(holder, View.GONE);
                if (resIds != null && resIds.length > 0) {
                    holder.emotionImage.setImageResource(resIds[pos]);
                }
                break;
            case GIF:
                MessageContent content = stickers != null ? stickers[pos] : null;
                if (content instanceof StickerContent) {
                    StickerContent stickerContent = (StickerContent) content;
                    setTextVisibility(holder, View.VISIBLE);
                    if (stickers != null) {
                        holder.emotionText.setText(stickerContent.getUrl());
                    }
                    holder.emotionText.setTextColor(SkinManager.getInstance().getSkin().getPluginItemTextColor());
                    loadImage(paths[pos], holder, ICON_SMALL_WIDTH, ICON_SMALL_HEIGHT);
                }
                break;
            default:
                break;
        }
    }

    private void setTextVisibility(EmotionHolder holder, int visibility) {
        if (holder.emotionText != null) {
            holder.emotionText.setVisibility(visibility);
        }
    }

    private void loadImage(String path, EmotionHolder holder, int width, int height) {
        // A DownloadCache hit on the full URL loads the full URL of the image path; on a miss, an
        // .mp4 path loads the local file CacheManager maps to its .jpg path, and any other path
        // loads by full URL.
        if (DownloadCache.getInstance().contains(AvatarUrlHelper.toFullUrl(path))) {
            GlideImageLoader.with(context).load(AvatarUrlHelper.toFullUrl(toImagePath(path)), holder.emotionImage, width, height, R.drawable.ml_image_no_image);
        } else {
            // toLowerCase needs a non-null path; getView sends only entries that
            // StringUtils.isEmpty does not flag.
            if (path.toLowerCase().endsWith(".mp4")) {
                String localPath = CacheManager.getInstance().getFilePath(toImagePath(path), false);
                File file = new File(localPath);
                GlideImageLoader.with(context).load(file, holder.emotionImage, width, height, R.drawable.ml_image_no_image);
            } else {
                GlideImageLoader.with(context).load(AvatarUrlHelper.toFullUrl(toImagePath(path)), holder.emotionImage, width, height, R.drawable.ml_image_no_image);
            }
        }
    }

    private String toImagePath(String path) {
        // "clip.MP4" yields target ".MP4" and becomes "clip.jpg". String.replace swaps every
        // occurrence of that suffix text, not only the last one. A path that is just ".mp4" has
        // its dot at 0 and stays unchanged.
        if (!StringUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp4")) {
            int index = path.lastIndexOf(".");
            if (index > 0 && index < path.length()) {
                String target = path.substring(index, path.length());
                path = path.replace(target, ".jpg");
            }
        }
        return path;
    }
}
