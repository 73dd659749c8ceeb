/*
 * Builds the built-in picture emoji tab: one tab item and pages of 20 emoji with a delete key in a
 * 21st slot. The emoji order is cached in pngIds. It is sorted by usage only when needSort is set
 * and the cache is empty; otherwise the default order is cached. reset() clears the cache so the
 * next load rebuilds it.
 */
package yx.parrot.im.chat.emoji.loader;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.usage.EmojiUsageRecorder;
import yx.parrot.im.chat.emoji.model.EmojiItem;
import yx.parrot.im.chat.emoji.model.EmojiPack;
import yx.parrot.im.chat.emoji.model.EmotionType;
import parrot.im.utils.EmojiUtils;

public class PngEmojiLoader {
	private static class PngHolder {
		public final static PngEmojiLoader INSTANCE = new PngEmojiLoader();
	}

	public static PngEmojiLoader getInstance() {
		return PngHolder.INSTANCE;
	}

	private Integer[] pngIds;

	private PngEmojiLoader() {}

	public void reset() {
		pngIds = null;
	}

	public void load(List<EmojiItem> items, List<EmojiPack> pages, boolean needSort) {
		EmojiItem item = new EmojiItem();
		item.type = 1;
		item.index = R.drawable.mted_bottom;
		items.add(item);
		buildPngPages(pages, item, needSort);
	}

	private void buildPngPages(List<EmojiPack> pages, EmojiItem item, boolean needSort) {
		if (pages != null) {
			// Once pngIds holds any order, sorted or not, later loads reuse it until reset() is
			// called, whatever needSort says.
			if (needSort && (pngIds == null || pngIds.length == 0)) {
				pngIds = EmojiUsageRecorder.getInstance().sortIdsByUsage(EmojiUtils.emojiResIds);
			}
			if (pngIds == null) {
				pngIds = EmojiUtils.emojiResIds;
			}

			int rowSize = 20;
			List<Integer[]> resourceData = new ArrayList<>();
			List<String[]> keysData = new ArrayList<>();
			// Each row has rowSize + 1 = 21 slots: 20 emoji at 0–19 and the delete key at 20.
			Integer[] resourceRow = new Integer[rowSize + 1];
			String[] keyRow = new String[rowSize + 1];
			int index = 0;
			for (int key : pngIds) {
				resourceRow[index] = key;
				// Looks up the emoji's text key by its resource id.
				keyRow[index] = EmojiUtils.emojiKeyById.get(key);
				++index;
				if (index == rowSize) {
					// index equals rowSize here, so the delete key goes into slot 20.
					resourceRow[index] = R.drawable.emoji_delete;
					resourceData.add(resourceRow);
					keysData.add(keyRow);
					index = 0;
					resourceRow = new Integer[rowSize + 1];
					keyRow = new String[rowSize + 1];
				}
			}
			if (index > 0) {
				// On a partial row, the delete key is still placed in slot 20, with null slots
				// between. For example, 45 ids give rows of 20, 20 and 5, and the last row has
				// emoji at 0–4, nulls at 5–19 and delete at 20.
				resourceRow[rowSize] = R.drawable.emoji_delete;
				keysData.add(keyRow);
				resourceData.add(resourceRow);
			}

			int j = 0;
			for (Integer[] row : resourceData) {
				EmojiPack rowData = new EmojiPack();
				rowData.format = EmotionType.PNG;
				rowData.ids = row;
				// width is the number of rows and height is this row's position. group stores the
				// shared-list index of row 0.
				rowData.width = resourceData.size();
				rowData.height = j;
				rowData.keywords = keysData.get(j);
				if (item != null)
					rowData.label = String.valueOf(item.getKey());
				if (j == 0 && item != null) {
					item.group = pages.size();
				}
				pages.add(rowData);
				++j;
			}
		}
	}


}
