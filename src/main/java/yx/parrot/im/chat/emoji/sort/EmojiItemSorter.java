/*
 * Moves emoticon items that have an entry in a priorities map to the front of the list, ordered by
 * count from high to low, and leaves the rest in their original order. An item's key is its pack
 * id joined with its resource URL, and sortItems, quickSort and priorityOfKey all look counts up
 * by that key. The given list is changed in place and returned.
 */
package yx.parrot.im.chat.emoji.sort;

import parrot.im.utils.StringUtils;
import com.core.data.message.emoticon.EmoticonItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 表情列表排序器
 */
public class EmojiItemSorter {

    private EmojiItemSorter() {}

    private static class InstanceHolder {
        public final static EmojiItemSorter INSTANCE = new EmojiItemSorter();
    }

    public static EmojiItemSorter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 排序表情列表
     * @param emojiList 表情列表
     * @param priorities key: 排序key, value: 使用次数
     */
    public List<EmoticonItem> sortItems(List<EmoticonItem> emojiList,
                                 Map<Object, Object> priorities) {
        if (emojiList == null)
            return null;
        // Empty input returns the list untouched; otherwise the list must support Iterator.remove
        // and addAll.
        if (priorities == null || priorities.size() == 0 || emojiList.size() == 0)
            return emojiList;

        List<EmoticonItem> priorItems = new ArrayList<>();
        Iterator<EmoticonItem> iterator = emojiList.iterator();
        EmoticonItem item;
        while (iterator.hasNext()) {
            item = iterator.next();

            // Null items are not moved and stay among the items without a count.
            if (item == null)
                continue;
            String key = sortKeyOf(item);
            if (priorities.get(key) == null)
                continue;

            priorItems.add(item);
            iterator.remove();
        }

        /*排序优先级*/
        quickSort(priorItems, 0, priorItems.size() - 1, priorities);
        /*最后的列表是 [priorIds + others]*/
        emojiList.addAll(0, priorItems);
        return emojiList;
    }

    /** emoji 排序key唯一值 */
    private String sortKeyOf(EmoticonItem item) {
        // Plain string concatenation: pack id 12 and URL "a.png" give "12a.png".
        return item.getPackId() + item.getResUrl();
    }

    // 快速排序(按优先级从高到低)
    private void quickSort(List<EmoticonItem> src, int low, int high, Map<Object, Object> priorities) {
        if (src == null || src.size() == 0 || low > high)
            return;
        EmoticonItem temp = src.get(low);
        int priority = priorityOfKey(sortKeyOf(temp), priorities);

        int l = low;
        int h = high;
        while (l < h) {
            while (l < h && priorityOfKey(sortKeyOf(src.get(h)), priorities) <= priority) {
                h--;
            }
            if (l < h) {
                src.set(l, src.get(h));
                l++;
            }

            while (l < h && priorityOfKey(sortKeyOf(src.get(l)), priorities) > priority) {
                l++;
            }
            if (l < h) {
                src.set(h, src.get(l));
                h--;
            }
        }

        // The pivot fills the last open slot, then each side is sorted recursively; items with a
        // count equal to the pivot's end up to its right.
        src.set(l, temp);
        quickSort(src, low, l - 1, priorities);
        quickSort(src, l + 1, high, priorities);
    }

    private int priorityOfKey(String key, Map<Object, Object> priorities) {
        if (priorities == null || priorities.size() == 0 || StringUtils.isEmpty(key))
            return 0;

        // Values must be numeric strings: any other non-null type throws ClassCastException, and a
        // non-numeric string throws NumberFormatException.
        String sValue = (String) priorities.get(key);
        if (sValue != null) {
            return Integer.parseInt(sValue);
        }
        return 0;
    }

}
