/*
 * Counts how often emojis are used for the current account and reorders emoji lists by those
 * counts. Built-in emojis are counted per EmojiUtils key in localRecords; downloaded ones are
 * counted per resource URL inside a map for each pack id in downloadRecords, with every count held
 * as a numeric string. save writes both maps as JSON to PreferenceStore, and each sort call
 * reloads the stored JSON, replaces the in-memory map with it and passes the counts to the
 * matching sorter.
 */
package yx.parrot.im.chat.emoji.usage;

import parrot.im.utils.StringUtils;
import com.core.data.message.emoticon.EmoticonItem;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.file.download.cache.DownloadCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import yx.parrot.im.chat.emoji.sort.EmojiIdSorter;
import yx.parrot.im.chat.emoji.sort.EmojiItemSorter;
import parrot.im.utils.EmojiUtils;

/**
 * 表情使用频次记录器
 */
public class EmojiUsageRecorder {
    /*本地表情使用频次记录器(key: 表情key, value: 使用次数)*/
    private Map<Object, Object> localRecords = new HashMap<Object, Object>();
    /*下载表情使用频次记录器(key: String(packId), value: Map[key: 表情标识, value: 使用次数])*/
    private Map<Object, Object> downloadRecords = new HashMap<Object, Object>();

    private EmojiUsageRecorder() {}

    private static class InstanceHolder {
        public final static EmojiUsageRecorder INSTANCE = new EmojiUsageRecorder();
    }

    public static EmojiUsageRecorder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 记录一次本地表情点击
     *
     * @param emoji 表情ID
     */
    public synchronized void recordLocalUse(Integer emoji) {
        if (emoji != null) {
            // Ids without a known key are not counted.
            String key = EmojiUtils.emojiKeyById.get(emoji);
            if (StringUtils.isEmpty(key))
                return;

            Object o = localRecords.get(key);
            String value = String.valueOf(1);
            if (o != null && o instanceof String) {
                String sValue = (String) o;
                if (!StringUtils.isEmpty(sValue)) {
                    // A stored "3" becomes "4"; a missing, empty or non-String value restarts at
                    // "1".
                    value = String.valueOf(Integer.parseInt(sValue) + 1);
                }
            }

            localRecords.put(key, value);
        }
    }

    /**
     * 记录一次下载表情点击
     * @param packId 表情包ID
     * @param emojiRespUrl 表情标识
     */
    public synchronized void recordDownloadUse(long packId, String emojiRespUrl) {
        // Negative pack ids and empty URLs are ignored.
        if (packId < 0 || StringUtils.isEmpty(emojiRespUrl))
            return;

        Map<Object, Object> packMap = new HashMap<Object, Object>();
        String value = String.valueOf(1);
        try {
            // Pack ids are keyed as strings, the form JSON object keys take, so lookups still
            // match after a reload.
            Object o = downloadRecords.get(String.valueOf(packId));
            if (o != null && o instanceof Map) {
                packMap = (Map<Object, Object>) o;

                // 判断是否已有记录
                Object oItem = packMap.get(emojiRespUrl);
                if (oItem != null && oItem instanceof String) {
                    String sValue = (String) oItem;
                    if (!StringUtils.isEmpty(sValue)) {
                        value = String.valueOf(Integer.parseInt(sValue) + 1);
                    }
                }
            }
            packMap.put(emojiRespUrl, value);
            // Putting the map back also stores the freshly created map on a pack's first use.
            downloadRecords.put(String.valueOf(packId), packMap);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public synchronized Integer[] sortIdsByUsage(Integer[] ids) {
        if (ids == null)
            return null;

        // Replaces the in-memory counts with the stored ones, so uses recorded since the last
        // save() are dropped here; if reading fails, the current counts are kept, and sortIds gets
        // null and returns ids unchanged.
        Map<Object, Object> usage = readLocalUsage();
        if (usage != null) {
            localRecords.clear();
            localRecords = usage;
        }

        return EmojiIdSorter.getInstance().sortIds(ids, usage);
    }

    public synchronized List<EmoticonItem> sortListByUsage(List<EmoticonItem> list, long packId) {
        Map<Object, Object> usage = readDownloadUsage();
        try {

            Map<Object, Object> packMap = null;
            if (usage != null) {
                downloadRecords.clear();
                downloadRecords = usage;

                // Without stored data or a map for this pack, packMap stays null and sortItems
                // returns the list as is.
                Object o = usage.get(String.valueOf(packId));
                if (o instanceof Map) {
                    packMap = (Map<Object, Object>) o;
                }
            }

            list = EmojiItemSorter.getInstance().sortItems(list, packMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void save() {
        saveLocalUsage();
        saveDownloadUsage();
    }

    private Map<Object, Object> readLocalUsage() {
        Map<Object, Object> hashMap = null;
        try {
            // The stored string is parsed with CacheUtils.jsonHelper; a JSONException is printed
            // and yields null.
            hashMap = (Map<Object, Object>) CacheUtils.jsonHelper.toMap(PreferenceStore.getString(localUsageKey()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    private Map<Object, Object> readDownloadUsage() {
        Map<Object, Object> hashMap = null;
        try {
            hashMap = (Map<Object, Object>) CacheUtils.jsonHelper.toMap(PreferenceStore.getString(downloadUsageKey()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return hashMap;
    }

    private void saveLocalUsage() {
        // Each map is written only when it has entries, so an emptied map leaves the earlier
        // stored JSON in place.
        if (localRecords != null && localRecords.size() != 0) {
            try {
                PreferenceStore.putString(localUsageKey(), CacheUtils.jsonHelper.toJson(localRecords));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveDownloadUsage() {
        if (downloadRecords != null && downloadRecords.size() != 0) {
            try {
                PreferenceStore.putString(downloadUsageKey(), CacheUtils.jsonHelper.toJson(downloadRecords));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys combine a fixed prefix, the current account's user id and a DownloadCache string, so
     * each account keeps separate counts.
     */
    private String localUsageKey() {
        return "LOCAL_EMOTION_USED_RECORDS_NAME_KEY"
                + AccountManager2.getInstance().getCurrentAccount().getUserId()
                + DownloadCache.getInstance().getString("");
    }

    private String downloadUsageKey() {
        return "DOWNLOAD_EMOTION_USED_RECORDS"
                + AccountManager2.getInstance().getCurrentAccount().getUserId()
                + DownloadCache.getInstance().getString("");
    }

}
