/*
 * Stores mini-app banners in a per-user SQL table and reads them back as BannerItem values. The
 * TableDao base supplies the per-user table name through tableNameOf and takes the create
 * statement from getCreateTableSql. Reads go through query and then BannerMapper, and writes go
 * through execute and executeBatch.
 */
package com.lanvevo.f.d.b.dao;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.core.base.common.lib.storage.sql.table.dao.TableDao;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.data.entity.miniapp.BannerItem;
import com.lanvevo.f.d.b.mapper.BannerMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerDao extends TableDao {

    public BannerDao(SqlQueue queue, String baseName) {
        super(queue, baseName);
    }

    @Override
    protected String getTableName() {
        return "banner";
    }

    @Override
    protected ImmutableList<String> getCreateTableSql(long userId) {
        // banner_id is the primary key, so there is one row per banner id. url_type defaults to -1
        // and the text columns default to empty strings.
        return ImmutableList.of("CREATE TABLE IF NOT EXISTS `" + tableNameOf(userId)
                + "` (`banner_id` INTEGER PRIMARY KEY, "
                + "`banner_url` TEXT NOT NULL DEFAULT'', "
                + "`url` TEXT NOT NULL DEFAULT'',"
                + "`url_type` INTEGER NOT NULL DEFAULT -1, "
                + "`app_id` TEXT NOT NULL DEFAULT'')");
    }

    /**
     * The highest banner_id comes first, so ids 3, 7, 5 come back as 7, 5, 3. Rows the mapper
     * cannot convert are left out of the result.
     */
    public ImmutableList<BannerItem> getBanners(long userId) {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT");
        sb.append("`banner_id`");
        sb.append(", ");
        sb.append("`banner_url`");
        sb.append(", ");
        sb.append("`url`");
        sb.append(", ");
        sb.append("`url_type`");
        sb.append(", ");
        sb.append("`app_id`");
        sb.append(" ");
        sb.append("FROM `");
        sb.append(tableNameOf(userId));
        sb.append("` ORDER BY `banner_id` DESC");
        List<Map<String, String>> queryResultTable = query(userId, sb.toString());
        return BannerMapper.toBanners(queryResultTable);
    }

    public void deleteAll(long userId) {
        // There is no WHERE clause, so every row of this user's table is removed while the table
        // itself stays.
        execute(userId, "DELETE FROM `" + tableNameOf(userId) + "` ");
    }

    public void insertBanners(long userId, List<BannerItem> contacts) {
        List<String> sqlItems = new ArrayList<>();
        for (BannerItem contact : contacts) {
            // OR REPLACE makes a repeated banner_id overwrite the stored row, so inserting the
            // same list twice still leaves one row per id. Text fields go through encode before
            // quoting, while the id and url type are written as bare numbers.
            String sql = "INSERT OR REPLACE INTO  `" + tableNameOf(userId) + "` (`banner_id`,`banner_url`,`url`,`url_type`,`app_id`)VALUES ("
                    + contact.getBannerId() + ","
                    + "'" + encode(contact.getBannerUrl()) + "',"
                    + "'" + encode(contact.getUrl()) + "',"
                    + contact.getUrlType().getValue() + ","
                    + "'" + encode(contact.getAppId()) + "')";
            sqlItems.add(sql);
        }
        // All statements built for the list are handed over in one batch call.
        executeBatch(userId, sqlItems);
    }

}
