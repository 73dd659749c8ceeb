/*
 * Stores serialized link items per user, grouped by a target id, in a table whose name is given at
 * construction. insertLinks encodes each item's serialized data and index and batches INSERT OR
 * IGNORE statements keyed by uuid. getLinkData reads the serialized data for one target and
 * decodes each value. Deletes work by target, by uuid, or by a substring match on the serialized
 * data, and the private helpers build the SQL shared by the single and batch methods.
 */
package com.lanvevo.f.d.b.dao;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.core.base.common.lib.storage.sql.table.dao.TableDao;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.data.entity.chat.LinkItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LinkDao extends TableDao {

    /**
     * Set once by the constructor and returned by getTableName, so one class can serve several
     * tables with the same layout.
     */
    private final String tableName;

    public LinkDao(SqlQueue queue, String baseName, String tableName) {
        super(queue, baseName);
        this.tableName = tableName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public void deleteByLinkValue(long userId, long targetId, long linkValue) {
        execute(userId, buildDeleteByLinkValue(userId, targetId, linkValue));
    }

    public void deleteByTarget(long userId, long targetId) {
        // Removes every link of that target for the user.
        String sql = "DELETE FROM `" + tableNameOf(userId) + "` WHERE `target_id`=" + targetId;
        execute(userId, sql);
    }

    public void deleteByLinkValues(long userId, long targetId, Collection<Long> linkValues) {
        // A null or empty collection returns before any SQL is built.
        if (linkValues == null || linkValues.isEmpty()) {
            return;
        }
        List<String> sqlItems = new ArrayList<>();
        for (Long linkValue : linkValues) {
            sqlItems.add(buildDeleteByLinkValue(userId, targetId, linkValue));
        }
        // Each value yields its own DELETE, so n values run as n statements in one batch.
        executeBatch(sqlItems);
    }

    public void deleteByUuids(long userId, long targetId, List<String> uuids) {
        List<String> sqlItems = new ArrayList<>();
        // Builds one DELETE per uuid. Because uuid is the primary key, each statement removes at
        // most one row.
        for (String uuid : uuids) {
            sqlItems.add(buildDeleteByUuid(userId, uuid));
        }
        executeBatch(userId, sqlItems);
    }

    public void insertLinks(long userId, long targetId, List<LinkItem> links) {
        // An empty list returns early without touching the database.
        if (links.isEmpty()) {
            return;
        }
        List<String> sqlItems = new ArrayList<>();
        for (LinkItem link : links) {
            // Serialized data and index are encoded before they are quoted into the statement, and
            // getLinkData applies decode when reading them back.
            String linkSerializerData = encode(link.getLinkSerializerData());
            String linkIndex = encode(link.getLinkIndex());
            String sql = buildInsert(userId, targetId, link.getUuid(), linkSerializerData, linkIndex);
            sqlItems.add(sql);
        }
        executeBatch(userId, sqlItems);
    }

    public List<String> getLinkData(long userId, long targetId) {
        String collectSql = "SELECT `link_serializer_data` FROM `" + tableNameOf(userId) + "` WHERE `target_id`=" + targetId;
        // Values come back in the order the query yields them, since there is no ORDER BY.
        List<String> linksOriginalJsonData = queryStrings(userId, collectSql);
        List<String> decodedLinksOriginalJsonData = new ArrayList<>();
        for (String rawJsonData : linksOriginalJsonData) {
            decodedLinksOriginalJsonData.add(decode(rawJsonData));
        }
        return decodedLinksOriginalJsonData;
    }

    private String buildDeleteByUuid(long userId, String uuid) {
        return "DELETE FROM `" + tableNameOf(userId) + "` WHERE `uuid`=  '" + escapeQuotes(uuid) + "' ";
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Matches rows whose serialized link data contains the value anywhere.
    private String buildDeleteByLinkValue(long userId, long targetId, long linkValue) {
        // For example, value 12 also matches data holding 312 or 1205. Only rows of the given
        // target are removed.
        return "DELETE FROM `" + tableNameOf(userId) + "` WHERE `link_serializer_data` LIKE '%" + linkValue + "%' AND `target_id`= " + targetId;
    }

    private String buildInsert(long userId, long targetId, String uuid, String linkSerializerData, String linkIndex) {
        // OR IGNORE with uuid as the primary key keeps the first row for a uuid, so later inserts
        // of the same uuid change nothing.
        return "INSERT OR IGNORE INTO `" + tableNameOf(userId)
                + "` (`uuid`, `user_id`, `target_id`, `link_serializer_data`, `link_index`) VALUES ('" + escapeQuotes(uuid) + "', '" + userId
                + "', '" + targetId + "', '" + linkSerializerData + "', '" + linkIndex + "')";
    }

    @Override
    protected ImmutableList<String> getCreateTableSql(long userId) {
        // target_id defaults to -1 and both text columns default to empty strings.
        String sql = "CREATE TABLE IF NOT EXISTS `" + tableNameOf(userId)
                + "` (`uuid` TEXT PRIMARY KEY, "
                + "`user_id` INTEGER, "
                + "`target_id` INTEGER NOT NULL DEFAULT -1,"
                + "`link_serializer_data` TEXT NOT NULL DEFAULT '',"
                + "`link_index` TEXT NOT NULL DEFAULT ''"
                + ")";
        return ImmutableList.of(sql);
    }
}
