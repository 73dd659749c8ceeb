/*
 * Reorders emoji ids so that ids with a recorded use count come first, highest count first, and
 * the rest follow in their original order. sortIds maps each String key in the priorities map to
 * an id through EmojiUtils, pulls those ids out of the list, orders them with quickSort and puts
 * them at the front. quickSort reads counts back through priorityOf, which expects them as numeric
 * strings.
 */
package yx.parrot.im.chat.emoji.sort;

import parrot.im.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import parrot.im.utils.EmojiUtils;

/**
 * 表情ID排序器(按使用频次从高到低排序, 有记录的表情排在前面)
 * 策略:
 *      #1. 根据已经记录好的使用频次进行排序
 */
public class EmojiIdSorter {

    private EmojiIdSorter() {}

    private static class InstanceHolder {
        public final static EmojiIdSorter INSTANCE = new EmojiIdSorter();
    }

    public static EmojiIdSorter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 排序ID列表
     * @param priorities key: 表情key, value: 使用次数
     */
    public Integer[] sortIds(Integer[] idArr, Map<Object, Object> priorities) {
        if (idArr == null)
            return null;
        // An empty priorities map or an empty id array returns the same array object rather than a
        // copy.
        if (priorities == null || priorities.size() == 0 || idArr.length == 0)
            return idArr;

        List<Integer> ids = new ArrayList<>();
        List<Integer> priorIds = new ArrayList<>();
        Collections.addAll(ids, idArr);

        Collection<String> values = EmojiUtils.emojiKeyById.values();
        for (Object key : priorities.keySet()) {
            // Only keys known to EmojiUtils.emojiKeyById are used, so unknown or non-String keys
            // are ignored.
            if (key != null && key instanceof String && values.contains(key)) {
                // String -> ID
                Integer id = EmojiUtils.emojiByKey.get(key).resId;
                priorIds.add(id);
                // id is an Integer, so this removes by value, not by index.
                ids.remove(id);
            }
        }

        /*排序上面计算出来的有优先级的ID*/
        quickSort(priorIds, 0, priorIds.size() - 1, priorities);
        /*最后的列表是 [priorIds + others]*/
        ids.addAll(0, priorIds);
        return ids.toArray(new Integer[ids.size()]);
    }

    private int priorityOf(Integer id, Map<Object, Object> priorities) {
        if (priorities == null || priorities.size() == 0 || id < 0)
            return 0;
        String key = EmojiUtils.emojiKeyById.get(id);
        if (StringUtils.isEmpty(key))
            return 0;

        Object value = priorities.get(key);
        if (value == null)
            return 0;

        if (value instanceof String) {
            String sValue = (String) value;
            if (!StringUtils.isEmpty(sValue))
                return Integer.parseInt(sValue);
        }
        return 0;
    }

    // 快速排序(按优先级从高到低)
    public void quickSort(List<Integer> src, int low, int high, Map<Object, Object> priorities) {
        if (src == null || src.size() == 0 || low > high)
            return;
        Integer temp = src.get(low);
        int priority = priorityOf(temp, priorities);

        int l = low;
        int h = high;
        while (l < h) {
            // Partitions in descending order around the first element: with counts a=5, b=2, c=9
            // and the list [a, b, c], c moves to the front, b to the back, and a lands in the
            // middle, giving [c, a, b].
            while (l < h && priorityOf(src.get(h), priorities) <= priority) {
                h--;
            }
            if (l < h) {
                src.set(l, src.get(h));
                l++;
            }

            while (l < h && priorityOf(src.get(l), priorities) > priority) {
                l++;
            }
            if (l < h) {
                src.set(h, src.get(l));
                h--;
            }
        }

        src.set(l, temp);
        quickSort(src, low, l - 1, priorities);
        quickSort(src, l + 1, high, priorities);
    }

}
