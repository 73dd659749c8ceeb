/*
 * Turns the user's collected messages into pages for the emoji panel's collection tab. load adds
 * one tab item and buildCollectPages appends pages of up to 8 entries to the shared pages list,
 * storing in item.group the index where this tab's first page starts. Each GIF, image, video or
 * sticker collection gives a key URL, a URL, its content and an optional extra. Entries missing
 * content or a key, or failing the URL check, are dropped. Four arrays per page are filled in
 * step, so one index refers to the same entry in each. When no entry survives, one empty page is
 * still added for the tab.
 */
package yx.parrot.im.chat.emoji.loader;

import com.sdk.core.message.emoji.EmojiExtra;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.model.emoji.CollectedMessage;
import com.lanvevo.facade.api.MessageManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.model.EmojiItem;
import yx.parrot.im.chat.emoji.model.EmojiPack;
import yx.parrot.im.chat.emoji.model.EmotionType;
import parrot.im.utils.ScreenUtils;

public class CollectEmojiLoader {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class CollectHolder {
        public final static CollectEmojiLoader INSTANCE = new CollectEmojiLoader();
    }

    public static CollectEmojiLoader getInstance() {
        return CollectHolder.INSTANCE;
    }

    /**
     * Nothing is added when getCollections returns null. Otherwise a type-2 tab item is added
     * whose index holds a drawable resource id.
     */
    public void load(List<EmojiItem> items, List<EmojiPack> pages, boolean needSort) {
        ImmutableList<CollectedMessage> mMessageData = MessageManager.getInstance().getCollections();
        if (mMessageData != null) {
            EmojiItem item = new EmojiItem();
            item.type = 2;
            item.index = R.drawable.mted_collect;
            items.add(item);
            buildCollectPages(mMessageData, item, pages);
        }
    }

    private void buildCollectPages(ImmutableList<CollectedMessage> messages, EmojiItem item, List<EmojiPack> pages) {
        if (messages != null) {
            int rowSize = 8;
            List<String[]> keysDataSort = new ArrayList<>();
            List<String[]> urlsDataSort = new ArrayList<>();
            List<MessageContent[]> resourceDataSort = new ArrayList<>();
            List<EmojiExtra[]> emojiExtrasSort = new ArrayList<>();

            String[] collectKeyArray = new String[rowSize];
            String[] collectUrlArray = new String[rowSize];
            MessageContent[] collectContentArray = new MessageContent[rowSize];
            EmojiExtra[] emojiExtras = new EmojiExtra[rowSize];

            int index = 0;
            for (CollectedMessage msg : messages) {
                // Fresh defaults for each message. An unsupported type or absent content leaves an
                // empty key and null content, which the filter below rejects.
                String collectKey = "";
                String collectUrl = "";
                MessageContent collectContent = null;
                EmojiExtra collectExtra = null;
                switch (msg.getType()) {
                    case GIF:
                        if (msg.getGifContent().isPresent()) {
                            MessageContent mcContent = msg.getGifContent().get();
                            GifContent gContent = (GifContent) mcContent;
                            // For a GIF, the key comes from the thumbnail id and the URL from the
                            // full file id.
                            collectKey = AvatarUrlHelper.getUrl(gContent.getGifThumbnailId(), gContent.getBody());
                            collectUrl = AvatarUrlHelper.getUrl(gContent.getGifFileId(), gContent.getBody());
                            collectContent = msg.getGifContent().orNull();
                            collectExtra = msg.getEmojiExtra().orNull();
                        }
                        break;
                    case IMAGE:
                        if (msg.getImageContent().isPresent()) {
                            ImageContent mcContent = msg.getImageContent().get();
                            // For an image, key and URL both come from the image file id.
                            collectKey = AvatarUrlHelper.getUrl(mcContent.getImageFileId(), mcContent.getBody());
                            collectUrl = AvatarUrlHelper.getUrl(mcContent.getImageFileId(), mcContent.getBody());
                            collectContent = msg.getImageContent().orNull();
                            collectExtra = msg.getEmojiExtra().orNull();
                        }
                        break;
                    case VIDEO:
                        if (msg.getVideoContent().isPresent()) {
                            MessageContent mcContent = msg.getVideoContent().get();
                            VideoContent vContent = (VideoContent) mcContent;
                            // For a video, key and URL both come from the thumbnail id, not the
                            // video file.
                            collectKey = AvatarUrlHelper.getUrl(vContent.getVideoThumbnailId(), vContent.getBody());
                            collectUrl = AvatarUrlHelper.getUrl(vContent.getVideoThumbnailId(), vContent.getBody());
                            collectContent = msg.getVideoContent().orNull();
                            collectExtra = msg.getEmojiExtra().orNull();
                        }
                        break;
                    case STICKER:
                        if (msg.getStickerContent().isPresent()) {
                            // For a sticker, the key is the small image URL and the URL is the big
                            // image URL.
                            collectKey = msg.getStickerContent().get().getImageUrl();
                            collectUrl = msg.getStickerContent().get().getBigImageUrl();
                            collectContent = msg.getStickerContent().orNull();
                            collectExtra = msg.getEmojiExtra().orNull();
                        }
                        break;
                    default:
                        break;
                }

                // 只保留有效的收藏项
                if (!StringUtils.isEmpty(collectKey) &&
                        collectContent != null &&
                        !ScreenUtils.isInvalidUrl(collectKey) &&
                        !ScreenUtils.isInvalidUrl(collectUrl)) {
                    // index counts only accepted entries, so skipped messages leave no gaps. For
                    // example, 10 accepted entries give one full page of 8 and a second page
                    // holding 2.
                    collectKeyArray[index] = collectKey;
                    collectUrlArray[index] = collectUrl;
                    collectContentArray[index] = collectContent;
                    emojiExtras[index] = collectExtra;
                    ++index;

                    if (index == rowSize) {
                        keysDataSort.add(collectKeyArray);
                        urlsDataSort.add(collectUrlArray);
                        resourceDataSort.add(collectContentArray);
                        emojiExtrasSort.add(emojiExtras);
                        collectKeyArray = new String[rowSize];
                        collectUrlArray = new String[rowSize];
                        collectContentArray = new MessageContent[rowSize];
                        emojiExtras = new EmojiExtra[rowSize];
                        index = 0;
                    }
                }
            }
            // A partial last page is kept, and its unused slots stay null.
            if (index > 0) {
                keysDataSort.add(collectKeyArray);
                urlsDataSort.add(collectUrlArray);
                resourceDataSort.add(collectContentArray);
                emojiExtrasSort.add(emojiExtras);
            }
            if (keysDataSort.size() == resourceDataSort.size()) {
                for (int j = 0; j < keysDataSort.size(); j++) {
                    EmojiPack collectRowData = new EmojiPack();
                    collectRowData.format = EmotionType.CUSTOM;
                    collectRowData.names = keysDataSort.get(j);
                    collectRowData.keywords = urlsDataSort.get(j);
                    collectRowData.resources = resourceDataSort.get(j);
                    collectRowData.extras = emojiExtrasSort.get(j);
                    // width is the number of pages in this tab and height is this page's position
                    // within it. With 3 pages, width is 3 and the heights are 0, 1 and 2.
                    collectRowData.width = keysDataSort.size();
                    collectRowData.height = j;
                    if (item != null)
                        collectRowData.label = String.valueOf(item.getKey());
                    // group is the index in the shared list of this tab's first page. If other
                    // loaders already added 5 pages, group becomes 5.
                    if (j == 0 && item != null) {
                        item.group = pages.size();
                    }
                    pages.add(collectRowData);
                }

                // With no accepted entries, a single empty page (width 1, height 0) is added so
                // group still points at a page.
                if (keysDataSort.size() == 0) {
                    EmojiPack collectRowData = new EmojiPack();
                    collectRowData.format = EmotionType.CUSTOM;
                    collectRowData.names = new String[0];
                    collectRowData.keywords = new String[0];
                    collectRowData.resources = new MessageContent[0];
                    collectRowData.extras = new EmojiExtra[0];
                    collectRowData.width = 1;
                    collectRowData.height = 0;
                    if (item != null) {
                        collectRowData.label = String.valueOf(item.getKey());
                        item.group = pages.size();
                    }
                    pages.add(collectRowData);
                }
            }
        }
    }


}
