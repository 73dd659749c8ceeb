/*
 * Caches certification records for users and for groups in two fixed-name tables on one shared
 * SqlQueue, and reads them back by id or as comma-joined id lists. Each insert first runs the
 * matching CREATE TABLE IF NOT EXISTS, then writes one INSERT OR REPLACE keyed by uid or rid and
 * stamped with the current time in seconds. Reads rebuild the info object from the string columns
 * of the first matching row. The two tables share one column layout apart from the name of the key
 * column.
 */
package com.lanvevo.f.d.b.dao;

import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;
import com.zenlavio.UserCertificationInfo;
import com.app.client.core.api.access.ComponentAccessor;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.List;
import java.util.Map;

public class CertificationDao {

    /**
     * One queue is taken from ComponentAccessor when the class loads, and every instance shares
     * it.
     */
    private static SqlQueue queue = ComponentAccessor.getQueue();

    /**
     * Runs before every user insert and user read; IF NOT EXISTS leaves an existing table and its
     * rows untouched on repeat calls.
     */
    public void createUserTable() {
        queue.execute("CREATE TABLE IF NOT EXISTS `metoo_user_certification` (" +
                "`uid` INTEGER PRIMARY KEY," +
                "`tp` INTEGER NOT NULL DEFAULT -1," +
                "`icon` TEXT NOT NULL DEFAULT ''," +
                " `name` TEXT NOT NULL DEFAULT ''," +
                " `description` TEXT NOT NULL DEFAULT ''," +
                " `timestamp` INTEGER NOT NULL);");
    }

    public void createGroupTable() {
        queue.execute("CREATE TABLE IF NOT EXISTS `metoo_group_certification` (" +
                "`rid` INTEGER PRIMARY KEY," +
                "`tp` INTEGER NOT NULL DEFAULT -1," +
                "`icon` TEXT NOT NULL DEFAULT ''," +
                " `name` TEXT NOT NULL DEFAULT ''," +
                " `description` TEXT NOT NULL DEFAULT ''," +
                " `timestamp` INTEGER NOT NULL)");
    }

    public void insertUser(CertificationInfo certification) {
        createUserTable();
        // The argument must be a LegacyUserCertificationInfo, or the cast throws
        // ClassCastException before anything is written.
        LegacyUserCertificationInfo certificationInfo = (LegacyUserCertificationInfo) certification;
        String icon = "";
        String name = "";
        String desc = "";
        // Icon, name and description stay empty strings unless the record has a level and a
        // detail. A record without a level is therefore stored with tp from getLevel and blank
        // text.
        if (certificationInfo.hasLevel() && certification.getDetail() != null) {
            icon = certificationInfo.getDetail().getIcon();
            name = certificationInfo.getDetail().getName();
            desc = certificationInfo.getDetail().getDescription();
        }
        // Dividing currentTimeMillis by 1000 keeps whole seconds, so 5999 ms becomes 5. Replacing
        // on uid keeps one row per user, and the newest insert wins.
        String sql = "INSERT OR REPLACE INTO `metoo_user_certification`(`timestamp`, `uid`, " +
                "`tp`, `icon`, `name`, `description`) VALUES (" + System.currentTimeMillis() / 1000 +
                ", " + certificationInfo.getUserId() + ", " + certificationInfo.getLevel() +
                ", '" + escapeSql(icon) + "', '" + escapeSql(name) + "', '" + escapeSql(desc) + "');";
        queue.execute(sql);
    }

    public void insertGroup(CertificationInfo certification) {
        createGroupTable();
        // The group path casts to UserCertificationInfo and writes getUserId into the rid column,
        // so the group id travels in the userId field.
        UserCertificationInfo certificationInfo = (UserCertificationInfo) certification;
        String icon = "";
        String name = "";
        String desc = "";
        if (certificationInfo.hasLevel() && certification.getDetail() != null) {
            icon = certificationInfo.getDetail().getIcon();
            name = certificationInfo.getDetail().getName();
            desc = certificationInfo.getDetail().getDescription();
        }
        String sql = "INSERT OR REPLACE INTO `metoo_group_certification`(`timestamp`, `rid`, " +
                "`tp`, `icon`, `name`, `description`) VALUES (" + System.currentTimeMillis() / 1000 +
                ", " + certificationInfo.getUserId() + ", " + certificationInfo.getLevel() +
                ", '" + escapeSql(icon) + "', '" + escapeSql(name) + "', '" + escapeSql(desc) + "');";
        queue.execute(sql);
    }

    // Doubles single quotes so the value is safe inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Makes the table as the inserts do, so a read before any insert finds no row. Returns an
     * empty LegacyUserCertificationInfo, not null, when no row matches. uid and tp are
     * parsed with parseLong and parseInt, which throw on a null or non-numeric value.
     */
    public LegacyUserCertificationInfo getUser(long userId) {
        createUserTable();
        String sql = "SELECT * FROM metoo_user_certification WHERE `uid`=" + userId + ";";
        List<Map<String, String>> queryResults = queue.query(sql);
        LegacyUserCertificationInfo certification = new LegacyUserCertificationInfo();
        // Only the first row is read, and since uid is the primary key at most one row can match.
        if (queryResults != null && queryResults.size() > 0) {
            Map<String, String> map = queryResults.get(0);
            certification.setUserId(Long.parseLong(map.get("uid")));
            certification.setLevel(Integer.parseInt(map.get("tp")));
            CertificationInfo.CertificationDetail certificationDetail = new CertificationInfo.CertificationDetail();
            certificationDetail.setName(map.get("name"));
            certificationDetail.setIcon(map.get("icon"));
            certificationDetail.setDescription(map.get("description"));
            certification.setDetail(certificationDetail);
        }
        return certification;
    }

    /**
     * Matches on rid. Returns an empty UserCertificationInfo when
     * nothing matches.
     */
    public UserCertificationInfo getGroup(long groupId) {
        // The group table is not created here first, so this read depends on an earlier
        // insertGroup or createGroupTable call having made it.
        String sql = "SELECT * FROM metoo_group_certification WHERE `rid`=" + groupId + ";";
        List<Map<String, String>> queryResults = queue.query(sql);
        UserCertificationInfo certification = new UserCertificationInfo();
        if (queryResults != null && queryResults.size() > 0) {
            Map<String, String> map = queryResults.get(0);
            // rid is read back into the userId field, mirroring insertGroup. parseLong and
            // parseInt throw on a null or non-numeric value.
            certification.setUserId(Long.parseLong(map.get("rid")));
            certification.setLevel(Integer.parseInt(map.get("tp")));
            CertificationInfo.CertificationDetail certificationDetail = new CertificationInfo.CertificationDetail();
            certificationDetail.setName(map.get("name"));
            certificationDetail.setIcon(map.get("icon"));
            certificationDetail.setDescription(map.get("description"));
            certification.setDetail(certificationDetail);
        }
        return certification;
    }

    /**
     * Returns every stored user id joined with commas, in the order the query returns the rows.
     */
    public String getUserIds() {
        String sql = "SELECT uid FROM metoo_user_certification;";
        List<Map<String, String>> queryResults = queue.query(sql);
        StringBuilder sb = new StringBuilder();
        if (queryResults != null && queryResults.size() > 0) {
            for (Map<String, String> map : queryResults) {
                sb.append(map.get("uid"));
                sb.append(",");
            }
        }
        String ret = sb.toString();
        // Drops the comma added after the last id: rows 5 and 9 build "5,9," and return "5,9".
        // With no rows the result is the empty string.
        if (ret != null && ret.length() > 0) {
            return ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    public String getGroupIds() {
        // Every column is selected, but only rid is used when joining.
        String sql = "SELECT * FROM metoo_group_certification;";
        List<Map<String, String>> queryResults = queue.query(sql);
        StringBuilder sb = new StringBuilder();
        if (queryResults != null && queryResults.size() > 0) {
            for (Map<String, String> map : queryResults) {
                sb.append(map.get("rid"));
                sb.append(",");
            }
        }
        String ret = sb.toString();
        // Trims the trailing comma the same way as getUserIds, giving the empty string when there
        // are no rows.
        if (ret != null && ret.length() > 0) {
            return ret.substring(0, ret.length() - 1);
        }
        return ret;
    }
}
