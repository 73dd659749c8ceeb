/*
 * Reads certification entries from the "cl" array of a response's data object in two variants:
 * loadLegacyUsers builds LegacyUserCertificationInfo keyed by "uid", and loadUserIds builds
 * UserCertificationInfo keyed by "rid". Both skip entries without an id, attach a name, icon and
 * description detail when an "info" value is present, parse "tp" as the level and pass the
 * collected list to their listener.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;
import com.zenlavio.UserCertificationInfo;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.l.LegacyUsersListener;
import com.lanvevo.f.o.a.b.b.a.l.UserIdsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * user parser
 *
 */
public class UserParser extends MessageUtils{
    /**
     * Key names shared by both loaders; uidKey is read only by loadLegacyUsers and ridKey only by
     * loadUserIds.
     */
    private static String uidKey = "uid";

    private static String typeKey = "tp";

    private static String clKey = "cl";

    private static String ridKey = "rid";

    private static String infoKey = "info";

    private static String nameKey = "name";

    private static String iconKey = "icon";

    private static String descriptionKey = "description";

    public static void loadLegacyUsers(String json, LegacyUsersListener listener)
            throws JsonException {
        JsonArray arr = getDataObject(parseJson(json)).getArray(clKey);
        List<LegacyUserCertificationInfo> users = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            JsonObject obj = arr.getObject(i);
            String uidStr = obj.getString(uidKey);
            String typeStr = obj.getString(typeKey);
            // An entry whose id is null or "" is dropped without notice and does not count toward
            // the result.
            if (uidStr!=null&&!uidStr.equals("")) {
                LegacyUserCertificationInfo user = new LegacyUserCertificationInfo();
                // The detail is attached only when the "info" value, read as a string, is non-null
                // and non-empty; otherwise the user has no detail.
                if (obj.getString(infoKey) != null && !"".equals(obj.getString(infoKey))) {
                    JsonObject infoObj = obj.getObject(infoKey);
                    CertificationInfo.CertificationDetail info = new CertificationInfo.CertificationDetail();
                    info.setDescription(infoObj.getString(descriptionKey));
                    info.setIcon(infoObj.getString(iconKey));
                    info.setName(infoObj.getString(nameKey));
                    user.setDetail(info);
                }
                // Integer.parseInt and Long.parseLong throw NumberFormatException on a missing or
                // non-numeric "tp" or id, which aborts the whole load, so the listener gets
                // nothing.
                user.setLevel(Integer.parseInt(typeStr));
                user.setUserId(Long.parseLong(uidStr));
                users.add(user);
            }
        }
        listener.setUsers(users);
    }

    /**
     * Same walk as loadLegacyUsers, except that the id comes from "rid" and is set before the
     * level.
     */
    public static void loadUserIds(String json, UserIdsListener listener) throws JsonException {
        JsonArray arr = getDataObject(parseJson(json)).getArray(clKey);
        List<UserCertificationInfo> users = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            JsonObject obj = arr.getObject(i);
            String uidStr = obj.getString(ridKey);
            String typeStr = obj.getString(typeKey);
            if (uidStr!=null&&!uidStr.equals("")) {
                UserCertificationInfo user = new UserCertificationInfo();
                if (obj.getString(infoKey) != null && !"".equals(obj.getString(infoKey))) {
                    JsonObject infoObj = obj.getObject(infoKey);
                    CertificationInfo.CertificationDetail info = new CertificationInfo.CertificationDetail();
                    info.setDescription(infoObj.getString(descriptionKey));
                    info.setIcon(infoObj.getString(iconKey));
                    info.setName(infoObj.getString(nameKey));
                    user.setDetail(info);
                }
                user.setUserId(Long.parseLong(uidStr));
                user.setLevel(Integer.parseInt(typeStr));
                users.add(user);
            }
        }
        listener.setUsers(users);
    }
}
