/*
 * Reads, adds and removes entries in the Android contacts provider through the shared context's
 * ContentResolver. loadContacts scans every phone row into labeled PhoneContact items and records
 * in contactsEmpty whether anything was found, and readContacts filters that list.
 * removeContactByPhone chains findContactIdsByNumber, a bulk blanking of matching numbers,
 * countPhonesByContactId and deleteContact. addContact checks existsPhoneContact before inserting
 * a raw contact with name and mobile number rows. Most provider failures are caught and turned
 * into false, zero or empty results.
 */
package parrot.im.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.ContextUtils;
import com.chat.client.model.user.Contact;
import com.lanvevo.facade.model.PhoneContact;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;

public class ContactUtils {
    /**
     * Set by each loadContacts call; it is true when that call collected no rows, including when
     * the scan failed before adding any.
     */
    public static boolean contactsEmpty = false;


    /**
     * Returns one PhoneContact per phone data row whose number and display name are both
     * non-empty, so a contact with two numbers yields two entries sharing one contact id. On any
     * exception, such as missing contacts permission, the rows gathered so far are returned.
     */
    public static List<Contact> loadContacts() {
        String id, name, phoneNumber, type;
        ContentResolver cr = ContextUtils.getSharedContext().getContentResolver();
        List<Contact> infos = new ArrayList<Contact>();
        try {
            // A null projection, selection and sort order return all columns of every phone row in
            // the provider's default order.
            Cursor cursor = cr.query(Phone.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor
                            .getColumnIndexOrThrow(Phone.CONTACT_ID));
                    name = cursor.getString(cursor
                            .getColumnIndexOrThrow(Phone.DISPLAY_NAME));
                    phoneNumber = cursor.getString(cursor
                            .getColumnIndex(Phone.NUMBER));
                    type = cursor.getString(cursor
                            .getColumnIndex(Phone.TYPE));

                    if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(name) ) {
                        // The numeric type column becomes a localized label; a non-numeric type or
                        // id throws here and ends the scan through the catch below.
                        String phoneLabel = getPhoneTypeLabel(type);
                        infos.add(new PhoneContact(Integer.parseInt(id), name, phoneNumber, phoneLabel));
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.i("permission","permission denied");
        }
        // This runs after the catch, so a failed scan also updates the flag.
        contactsEmpty = infos.isEmpty();
        return infos;
    }

    /** The phone rows of loadContacts as PhoneContacts, for the upload of the address book. */
    public static List<PhoneContact> readContacts() {
        List<PhoneContact> contacts = new ArrayList<PhoneContact>();
        for (Contact contact : loadContacts()) {
            if (contact instanceof PhoneContact) {
                contacts.add((PhoneContact) contact);
            }
        }
        return contacts;
    }


    /**
     * Returns true only when at least one matching number was blanked; it returns false when no
     * contact matches, when no row was updated, or when any step throws.
     */
    public static boolean removeContactByPhone(String phoneNumber) {
        try {
            // The ids are collected before the numbers are blanked, because afterwards the empty
            // numbers would no longer compare equal and the contacts left without numbers could
            // not be found.
            List<String> contactIds = findContactIdsByNumber(ContextUtils.getSharedContext(), phoneNumber);
            if (contactIds.isEmpty()) {
                return false; // ignore
            }
            Uri uri = Uri.parse("content://com.android.contacts/data");
            ContentResolver resolver = ContextUtils.getSharedContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(Phone.NUMBER, "");
            // Sets the number to an empty string on every phone data row whose number contains the
            // given text, e.g. "5551234" also matches a stored "15551234".
            int updated = resolver.update(uri, values,
                    ContactsContract.CommonDataKinds.StructuredName.MIMETYPE
                            + "=? and "
                            + ContactsContract.CommonDataKinds.Phone.NUMBER
                            + " LIKE?",
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "%" + phoneNumber + "%"});

            if (updated <= 0) {
                return false; // no number was cleared
            }
            // Records the removal in the cache under "phoneNumber==" followed by the number.
            CacheManager.getInstance().put("phoneNumber==" + phoneNumber, "ContactRemoved");
            for (String contactId : contactIds) {
                // Only contacts with no non-empty number left are deleted, so a contact that still
                // holds another number is kept.
                if (countPhonesByContactId(ContextUtils.getSharedContext(), contactId) <= 0) {
                    deleteContact(Integer.parseInt(contactId));
                }
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * delete contact
     * @param id the contact id
     */
    public static void deleteContact(int id) {
        ContentResolver resolver = ContextUtils.getSharedContext().getContentResolver();
        Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
        // The lookup URI is resolved first, and the delete goes through the plain contact URI only
        // when that result is not Uri.EMPTY; exceptions here are not caught and reach the caller.
        Uri result = Contacts.getLookupUri(resolver, uri);
        if (result != Uri.EMPTY) {
            resolver.delete(uri, null, null);
        }
    }


    /**
     * Counts the phone rows of one contact whose number is non-empty, so blanked numbers do not
     * count; it returns 0 when the query fails or the contact has no phone rows.
     */
    public static int countPhonesByContactId(Context context, String contactId) {
        Cursor cursor = null;
        int count = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] { contactId },
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!StringUtils.isEmpty(phoneNo)) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * Returns false when a phone row with exactly this number already exists, or when any insert
     * fails. Otherwise it inserts a raw contact and then its name row and mobile number row, each
     * only when non-empty.
     */
    public static boolean addContact(String name, String phoneNumber) {
        boolean success = false;
        //create new
        if (!existsPhoneContact(name, phoneNumber)) {
            ContentValues values = new ContentValues();
            ContentResolver resolver = ContextUtils.getSharedContext().getContentResolver();
            long rawContactId = 0;
            // Insert an empty contact.
            try {
                // An empty ContentValues creates a bare raw contact whose id links the data rows
                // inserted below.
                Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI, values);
                if (rawContactUri == null)
                    return false;

                rawContactId = ContentUris.parseId(rawContactUri);
                // A non-positive id is treated as a failed insert.
                if (rawContactId <= 0)
                    return false;
            } catch (Exception e) {
                LogUtil.error(e);
                return false;
            }
            // Insert contact name
            if (!StringUtils.isEmpty(name)) {
                // The same ContentValues is reused, so it is cleared before each data row.
                values.clear();
                values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                try {
                    resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
                } catch (Exception e) {
                    LogUtil.error(e);
                    return false;
                }
            }
            // Insert given phone number.
            if (!StringUtils.isEmpty(phoneNumber)) {
                values.clear();
                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
                // The number is always stored with the mobile type.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, Phone.TYPE_MOBILE);
                try {
                    resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
                } catch (Exception e) {
                    LogUtil.error(e);
                    return false;
                }
            }
            // This is also reached when both name and number are empty, in which case only the
            // bare raw contact was inserted.
            success = true;
        }
        return success;
    }


    /**
     * Scans every phone row and keeps the contact id of each one whose number matches by
     * PhoneNumberUtils.compare, which ignores formatting characters that an exact string match
     * would not. A contact with several matching numbers appears once per match, and any exception
     * yields an empty list rather than a partial one.
     */
    public static List<String> findContactIdsByNumber(Context context, String phoneNumber) {
        Cursor phones = null;
        List<String> contactIds = new ArrayList<String>();
        try {
            phones = context.getContentResolver().query(
                    Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.NUMBER },
                    null, null, null);
            if (phones != null && phones.moveToFirst()) {
                while (!phones.isAfterLast()) {
                    if (PhoneNumberUtils.compare(phoneNumber, phones.getString(1))) {
                        contactIds.add(phones.getString(0));
                    }
                    phones.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.debug(e.getMessage());
            // discard partial results
            contactIds = new ArrayList<String>();
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
        return contactIds;
    }


    /**
     * Returns the upper-cased first character after trimming when it is A to Z, otherwise "#":
     * "alice" gives "A", " 3d" gives "#", and null, empty or blank names give "#".
     */
    public static String getSectionLetter(String name) {
        String result;
        if (StringUtils.isEmpty(name)) {
            return "#";
        }
        name = name.trim();
        if (name.isEmpty()) {
            return "#";
        }
        result = name.substring(0, 1).toUpperCase();
        // Letters outside A to Z after upper-casing, such as accented or CJK characters, fall into
        // "#".
        if (!result.matches("[A-Z]")) {
            return "#";
        }
        return result;
    }


    /**
     * True when any phone row stores exactly this number as a string match and has a non-empty
     * number, id and display name; a failed query gives false.
     */
    private static boolean existsPhoneContact(String name, String phoneNumber) {
        Cursor phones = null;
        try {
            ContentResolver cr = ContextUtils.getSharedContext().getContentResolver();
            phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, ContactsContract.CommonDataKinds.Phone.NUMBER
                            + " = ?", new String[] { phoneNumber }, null);
            String phoneNo, contactId, contactName;
            if (phones != null) {
                while (phones.moveToNext()) {
                    phoneNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (!StringUtils.isEmpty(phoneNo) && !StringUtils.isEmpty(contactName)
                            && !StringUtils.isEmpty(contactId) ) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
        return false;
    }


    /**
     * Home, mobile and work types get their own strings, and any other or empty type gets the
     * "other" string; a value that is not an integer makes parseInt throw to the caller.
     */
    private static String getPhoneTypeLabel(String phoneType) {
        String phoneLabel;
        Context context = ContextUtils.getSharedContext();
        if (!StringUtils.isEmpty(phoneType)) {
            switch (Integer.parseInt(phoneType)) {
                case Phone.TYPE_HOME:
                    phoneLabel = context.getString(R.string.type_home);
                    break;
                case Phone.TYPE_MOBILE:
                    phoneLabel = context.getString(R.string.type_mobile);
                    break;
                case Phone.TYPE_WORK:
                    phoneLabel = context.getString(R.string.type_work);
                    break;
                default:
                    phoneLabel = context.getString(R.string.type_other);
                    break;
            }
        } else {
            phoneLabel = context.getString(R.string.type_other);
        }
        return phoneLabel;
    }
}
