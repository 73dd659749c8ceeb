/*
 * Keeps a user's custom stickers in a per-user table keyed by uuid, storing each sticker's JSON
 * with its click count and creation time. Inserts store StickerJsonCodec output through encode,
 * and getStickers reads rows back through StickerMapper. updateClickTimes and deleteByUuid address
 * one row by its uuid.
 */
package com.lanvevo.f.d.b.dao;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.core.base.common.lib.storage.sql.table.dao.TableDao;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.message2.ChatMessage;
import com.lanvevo.app.data.codec.sticker.json.StickerJsonCodec;
import com.lanvevo.f.d.b.mapper.StickerMapper;

import java.util.List;
import java.util.Map;

public final class CustomStickerDao extends TableDao {

    public CustomStickerDao(SqlQueue queue, String baseName) {
        super(queue, baseName);
    }

    @Override
    protected String getTableName() {
        return "custom_sticker";
    }

    public void updateClickTimes(long userId, String uuid, long clickTimes) {
        // Sets the count to the given value rather than adding to it. A uuid with no row changes
        // nothing.
        execute(userId, "UPDATE  `" + tableNameOf(userId) + "`  SET `clickTimes` = " + clickTimes + " WHERE uuid='"+escapeQuotes(uuid)+"'");
    }

    public ImmutableList<ChatMessage> getStickers(long userId) {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT");
        sb.append("`uuid`");
        sb.append(", ");
        sb.append("`data`");
        sb.append(", ");
        sb.append("`clickTimes`");
        sb.append(", ");
        sb.append("`createTime`");
        sb.append(" ");
        sb.append("FROM `");
        sb.append(tableNameOf(userId));
        sb.append("` ");
        // Most-clicked stickers come first, and equal counts fall back to the newest createTime.
        // For example, counts 4, 9, 9 list as 9 (newer), 9, 4.
        sb.append("ORDER BY `clickTimes` DESC, `createTime` DESC");
        List<Map<String, String>> queryResultTable = query(userId, sb.toString());
        return StickerMapper.toStickers(queryResultTable);
    }

    public void deleteByUuid(long userId, String uuid) {
        execute(userId, "DELETE FROM `" + tableNameOf(userId) + "` WHERE `uuid` = '" + escapeQuotes(uuid) + "'");
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void insertSticker(long userId, ChatMessage sticker) {
        // OR IGNORE keeps an existing row with the same uuid, so inserting a sticker again does
        // not reset its stored clickTimes or createTime.
        execute(userId,"INSERT OR IGNORE INTO  `" + tableNameOf(userId) + "` (`uuid`,`data`,`clickTimes`,`createTime`)VALUES ('" + escapeQuotes(sticker.getUuid()) + "'," +
                "'" + encode(StickerJsonCodec.toJson(sticker)) + "'," + sticker.getClickTimes() + "," + sticker.getCreateTime() + ")");
    }

    @Override
    protected ImmutableList<String> getCreateTableSql(long userId) {
        // uuid is the primary key, which is what lets insertSticker ignore duplicates.
        return ImmutableList.of("CREATE TABLE IF NOT EXISTS `" + tableNameOf(userId)
                + "` (`uuid` TEXT PRIMARY KEY, "
                + "`data` TEXT NOT NULL DEFAULT'', "
                + "`clickTimes` INTEGER NOT NULL DEFAULT 0, "
                + "`createTime` INTEGER NOT NULL DEFAULT 0 )");
    }

}
