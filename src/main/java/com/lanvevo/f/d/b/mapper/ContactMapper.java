/*
 * Converts contact query rows into ContactItem objects, reading id, name, pinyin, acronym, mobile
 * number and type from fixed column names. toContacts maps each row through toContact in input
 * order. The mobile number and type getters are public, so other code can read those single fields
 * straight from a row.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.storage.sql.mapping.MapHelper;
import com.lanvevo.facade.model.settings.contact.ContactItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContactMapper {

    public static List<ContactItem> toContacts(Iterable<Map<String, String>> entries) {
        List<ContactItem> contacts = new ArrayList<>();
        // There is no per-row catch, so an exception from any row ends the whole conversion.
        for (Map<String, String> rc : entries) {
            contacts.add(toContact(rc));
        }
        return contacts;
    }

    public static String getMobileNumber(Map<String, String> rc) {
        return MapHelper.nullToEmpty(MapHelper.getString(rc, "mobile_number"));
    }

    public static String getType(Map<String, String> rc) {
        return MapHelper.nullToEmpty(MapHelper.getString(rc, "type"));
    }

    private static ContactItem toContact(Map<String, String> rc) {
        int contactId = getContactId(rc);
        String name = getName(rc);
        String namePinyin = getNamePinyin(rc);
        String nameAcronym = getNameAcronym(rc);
        String mobileNumber = getMobileNumber(rc);
        String type = getType(rc);
        // Argument order follows the constructor: id, name, pinyin, acronym, mobile number, type.
        return new ContactItem(contactId, name, namePinyin, nameAcronym, mobileNumber, type);
    }

    private static int getContactId(Map<String, String> rc) {
        return MapHelper.getInt(rc, "contact_id");
    }

    private static String getName(Map<String, String> rc) {
        return MapHelper.nullToEmpty(MapHelper.getString(rc, "name"));
    }

    private static String getNameAcronym(Map<String, String> rc) {
        // Unlike name, mobile number and type, the acronym and pinyin values are not passed
        // through nullToEmpty.
        return MapHelper.getString(rc, "name_acronym");
    }

    private static String getNamePinyin(Map<String, String> rc) {
        return MapHelper.getString(rc, "name_pinyin");
    }
}
