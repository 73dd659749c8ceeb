/*
 * Rebuilds stickers from custom sticker rows by parsing the stored JSON with StickerJsonCodec,
 * then setting the row's click count and creation time on each result.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.json.JsonUtil;
import com.core.base.common.lib.util.LogUtil;
import com.messaging.sdk.model.message.MessageContentType;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.message2.ChatMessage;
import com.lanvevo.app.data.codec.sticker.json.StickerJsonCodec;

import java.util.List;
import java.util.Map;

public final class StickerMapper {

	public static ImmutableList<ChatMessage> toStickers(List<Map<String, String>> records) {
		ImmutableList.Builder<ChatMessage> stickers = ImmutableList.builder();
		for (Map<String, String> rc : records) {
		    try {
                // Both counters are parsed first, so a null or non-numeric value throws and the
                // catch below skips the row.
                long clickTimes = Long.parseLong(rc.get("clickTimes"));
                long createTime = Long.parseLong(rc.get("createTime"));
                ChatMessage sticker = StickerJsonCodec.fromJson(JsonUtil.parse(rc.get("data")));
                // Stickers that decode to the UNKNOWN content type are dropped without any log
                // entry.
                if (sticker.getType() != MessageContentType.UNKNOWN){
                    sticker.setClickTimes(clickTimes);
                    sticker.setCreateTime(createTime);
                    stickers.add(sticker);
                }
            }catch (Exception e){
		        LogUtil.logError(e);
            }
        }
		return stickers.build();
	}

}
