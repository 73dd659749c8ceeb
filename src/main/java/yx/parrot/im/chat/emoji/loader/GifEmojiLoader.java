/*
 * Builds emoji panel tabs for sticker bots: one tab item per bot and pages of up to 10 stickers
 * each. When needSort is set, a bot's stickers are first reordered by recorded usage. Each sticker
 * gets a name (name prefix plus name), a StickerContent built from URL prefix plus path and its
 * keyword, and that content's image URL as its keyword entry. As in the other loaders, pages are
 * appended to the shared list and item.group records where a tab's first page starts.
 */
package yx.parrot.im.chat.emoji.loader;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.core.data.message.emoticon.EmoticonItem;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.facade.api.MessageManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.emoji.usage.EmojiUsageRecorder;
import yx.parrot.im.chat.emoji.model.EmojiItem;
import yx.parrot.im.chat.emoji.model.EmojiPack;
import yx.parrot.im.chat.emoji.model.EmotionType;

public class GifEmojiLoader {
	private static class GifHolder {
		public final static GifEmojiLoader INSTANCE = new GifEmojiLoader();
	}

	public static GifEmojiLoader getInstance() {
		return GifHolder.INSTANCE;
	}

	public void load(List<EmojiItem> items, List<EmojiPack> pages, boolean needSort) {
		List<BotMessageInfo> gifList = MessageManager.getInstance().getStickerBots();
		if (gifList.size() > 0) {
			for (BotMessageInfo info : gifList) {
				EmojiItem item = new EmojiItem();
				item.type = 3;
				item.text = info.getName();
				// The item's version field holds the bot id.
				item.version = info.getBotId();
				items.add(item);
				buildGifPages(pages, info.getBotId(), item, needSort);
			}
		}
	}

	private void buildGifPages(List<EmojiPack> pages, long botId, EmojiItem item, boolean needSort) {
		if (pages != null) {
			List<EmoticonItem> versions = MessageManager.getInstance().getStickers(botId);
			if (needSort) {
				versions = EmojiUsageRecorder.getInstance().sortListByUsage(versions, botId);
			}
			// A bot with no stickers still gets a tab item, but no pages are added and its group
			// is not assigned here.
			if (versions.size() > 0) {
				int rowSize = 10;
				List<String[]> keysDataSort = new ArrayList<>();
				List<String[]> thumbnailUrlDataSort = new ArrayList<>();
				List<StickerContent[]> resourceDataSort = new ArrayList<>();

				String[] keysSortArray = new String[rowSize];
				String[] urlArray = new String[rowSize];
				StickerContent[] resourceArray = new StickerContent[rowSize];

				int index = 0;
				for (EmoticonItem version : versions) {
					keysSortArray[index] = version.getNamePrefix() + version.getName();
					// The last two constructor arguments are passed as empty strings.
					resourceArray[index] = new StickerContent(botId, version.getUrlPrefix() + version.getPath(),
							version.getKeyword(), "", "");
					urlArray[index] = resourceArray[index].getImageUrl();
					++index;
					if (index == rowSize) {
						keysDataSort.add(keysSortArray);
						thumbnailUrlDataSort.add(urlArray);
						resourceDataSort.add(resourceArray);
						index = 0;
						keysSortArray = new String[rowSize];
						urlArray = new String[rowSize];
						resourceArray = new StickerContent[rowSize];
					}
				}
				// A partial last page is kept, and its unused slots stay null.
				if (index > 0) {
					keysDataSort.add(keysSortArray);
					thumbnailUrlDataSort.add(urlArray);
					resourceDataSort.add(resourceArray);
				}
				if (keysDataSort.size() == resourceDataSort.size()) {
					for (int j = 0; j < keysDataSort.size(); j++) {
						EmojiPack rowData = new EmojiPack();
						rowData.format = EmotionType.GIF;
						rowData.names = keysDataSort.get(j);
						rowData.keywords = thumbnailUrlDataSort.get(j);
						// Java arrays are covariant, so the cast succeeds. The array stays a
						// StickerContent[] at runtime, and storing any other MessageContent type
						// into it throws ArrayStoreException.
						rowData.resources = (MessageContent[]) resourceDataSort.get(j);
						// width is this bot's page count and height is this page's position. For
						// example, 25 stickers give 3 pages, with width 3 and heights 0 to 2.
						rowData.width = keysDataSort.size();
						rowData.height = j;
						if (item != null)
							rowData.label = String.valueOf(item.getKey());
						if (j == 0 && item != null) {
							item.group = pages.size();
						}
						pages.add(rowData);
					}
				}
			}
		}
	}


}
