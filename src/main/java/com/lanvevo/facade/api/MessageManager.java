package com.lanvevo.facade.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.chat.message.model.content.types.StickerContent;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.core.data.message.emoticon.EmoticonItem;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.chat.message2.StickerInfo;
import com.lanvevo.facade.model.emoji.CollectedMessage;
import com.lanvevo.facade.model.sticker.CustomSticker;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;
import com.lanvevo.f.o.a.b.c.task.GetEmiTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's stickers: the pictures saved as custom stickers (kept on this device), the sticker
 * packs of the sticker bots, and how often stored stickers are used.
 */
public final class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();
    private static final String PREFS = "stickers";
    private static final String KEY_CUSTOM = "custom";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PACKS = "packs";

    private final Map<Long, List<StickerInfo>> packs = new LinkedHashMap<>();
    private final List<BotMessageInfo> stickerBots = new ArrayList<>();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Fetches a sticker pack ("yxemt/getemi"); the listener gets its EmoticonResponse. */
    public void send(MessageListener listener, StickerRequest request) {
        new GetEmiTask(listener, request).dispatchResult();
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> customUrls() {
        return new HashSet<>(prefs().getStringSet(KEY_CUSTOM, new HashSet<String>()));
    }

    /** Saves a picture as a custom sticker. */
    public void addSticker(CustomSticker sticker) {
        Set<String> urls = customUrls();
        urls.add(sticker.getUrl());
        prefs().edit().putStringSet(KEY_CUSTOM, urls).apply();
    }

    public boolean hasSticker(String url) {
        return customUrls().contains(url);
    }

    public void deleteCustomEmotion(String url) {
        Set<String> urls = customUrls();
        urls.remove(url);
        prefs().edit().putStringSet(KEY_CUSTOM, urls).apply();
    }

    /** The custom stickers, as collected sticker messages. */
    public ImmutableList<CollectedMessage> getCollections() {
        ImmutableList.Builder<CollectedMessage> builder = ImmutableList.builder();
        long id = 0;
        for (String url : customUrls()) {
            builder.add(new CollectedMessage(new StickerContent(++id, url, url, "", url), null));
        }
        return builder.build();
    }

    /** The sticker bots whose packs the user has (their stickers held): those the chat's sticker panel shows. */
    public List<BotMessageInfo> getStickerBots() {
        List<BotMessageInfo> held = new ArrayList<>();
        for (BotMessageInfo bot : stickerBots) {
            if (packs.containsKey(bot.getBotId())) {
                held.add(bot);
            }
        }
        return held;
    }

    /** Whether the user has the bot's pack: it was fetched once on this device (added in the shop, or the default pack). */
    public boolean hasPack(long botId) {
        return prefs().getStringSet(KEY_PACKS, new HashSet<String>()).contains(String.valueOf(botId));
    }

    /** Replaces the sticker bots with those the server lists. */
    public void setStickerBots(List<BotMessageInfo> bots) {
        stickerBots.clear();
        stickerBots.addAll(bots);
    }

    /** Keeps a bot's sticker pack, replacing the one held before; the user has the pack from now on. */
    public void putStickers(long botId, List<StickerInfo> stickers) {
        packs.put(botId, new ArrayList<>(stickers));
        Set<String> ids = new HashSet<>(prefs().getStringSet(KEY_PACKS, new HashSet<String>()));
        if (ids.add(String.valueOf(botId))) {
            prefs().edit().putStringSet(KEY_PACKS, ids).apply();
        }
    }

    /**
     * The GIF emoticons of a bot's pack: each shown by its thumbnail ("thumb"), its image ("img")
     * and sending its file ("file").
     */
    public List<EmoticonItem> getStickers(long botId) {
        List<EmoticonItem> items = new ArrayList<>();
        List<StickerInfo> stickers = packs.get(botId);
        if (stickers != null) {
            for (StickerInfo sticker : stickers) {
                items.add(new EmoticonItem(botId, sticker.getThumbnailUrl(), "", "", sticker.getImageUrl(), sticker.getFileUrl()));
            }
        }
        return items;
    }

    /** Counts one use of a store sticker. */
    public void report(String url) {
        String key = "used_" + url;
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).apply();
    }

    public void updateStickerVersion(long version) {
        prefs().edit().putLong(KEY_VERSION, version).apply();
    }
}
