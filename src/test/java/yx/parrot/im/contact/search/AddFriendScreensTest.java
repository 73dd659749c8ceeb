package yx.parrot.im.contact.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.open;
import static standin.server.Screens.shows;
import static standin.server.Screens.tapInDialog;
import static standin.server.Screens.view;
import static standin.server.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import parrot.im.contact.AddContactsActivity;
import parrot.im.contact.AddContactsByPhoneNumberActivity;
import parrot.im.contact.ContactsActivity;
import parrot.im.contact.InviteContactActivity;
import parrot.im.contact.NewContactActivity;
import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.contact.verify.ApplyContactDetailActivity;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;
import yx.parrot.im.contact.verify.SetApplyContactRemarkActivity;
import yx.parrot.im.personal.NewPersonDetailActivity;

/** Adding a friend through the screens: search by id, profile, application, its acceptance, the contact list and its search. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendScreensTest extends Screens {
    private static Account ann;
    private static Account bea;
    private static Account cid;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.freshClient();
        ann = StandInSession.register("13900000081", "Ann");
        bea = StandInSession.register("13900000082", "Bea");
        cid = StandInSession.register("13900000083", "Cid");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.freshClient();
    }

    @Test
    public void annFindsBeaByIdAppliesAndBeaAccepts() throws Exception {
        StandInSession.signIn(ann);
        SearchAppContactActivity search = Robolectric.buildActivity(SearchAppContactActivity.class).setup().get();
        search.getSearchBar().getEditTextView().setText(String.valueOf(bea.uid));
        ListView results = view(search, R.id.lv_result);
        waitFor(() -> results.getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();
        Activity person = open(search, NewPersonDetailActivity.class);
        view(person, R.id.btn_info_add_friends).performClick();
        Activity apply = open(person, SendApplyAppContactActivity.class);
        view(apply, R.id.btn_send_request).performClick();
        waitFor(apply::isFinishing);

        StandInSession.startApp(bea);
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Activity detail = firstApplication(bea);
        view(detail, R.id.btn_accept).performClick();
        waitFor(detail::isFinishing);
        assertTrue(StandInSession.post(ann, "yxuser/otherinf", "{\"tuid\":" + bea.uid + "}").contains("\"ft\":1"));
        // Bea's contacts tab, open all along, lists Ann once the server tells her app the contacts changed, and not Bea herself
        waitFor(() -> shows(contacts, "Ann"));
        assertFalse(shows(contacts, "Bea"));
    }

    /**
     * Ida accepts Ottoline's application once her main tabs are open and have taken their contact list: their contacts tab lists Ottoline,
     * and its search finds her, with whom Ida has no chat.
     */
    @Test
    public void aFriendAcceptedWhileTheTabsAreOpenIsOnTheContactsTabAndFoundByItsSearch() throws Exception {
        Account ida = StandInSession.register("13900000089", "Ida");
        StandInSession.post(StandInSession.register("13900000090", "Ottoline"), "yxct/app", "{\"tuid\":" + ida.uid + "}");
        StandInSession.startApp(ida);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitFor(() -> ChatApi.getInstance().getContacts().stream().anyMatch(contact -> contact.getUserId() == ida.uid));
        Activity detail = firstApplication(ida);
        view(detail, R.id.btn_accept).performClick();
        waitFor(detail::isFinishing);
        tabs.findViewById(R.id.main_tab_contact).performClick();
        ContactsActivity contacts = (ContactsActivity) tabs.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> shows(contacts, "Ottoline"));
        contacts.getNavigationBar().getIvSearch().performClick();
        SearchHomeActivity search = open(contacts, SearchHomeActivity.class);
        search.getSearchBar().getEditTextView().setText("Ottoline");
        ListView results = view(search, R.id.lv_result);
        waitFor(() -> results.isShown() && shadowOf(results).findItemContainingText("Ottoline") != null);
    }

    /** Hal names Gil in Gil's application before accepting it: Gil becomes his contact under that remark, which his contacts tab shows. */
    @Test
    public void halAcceptsGilsApplicationUnderARemark() throws Exception {
        Account hal = StandInSession.register("13900000087", "Hal");
        Account gil = StandInSession.register("13900000088", "Gil");
        StandInSession.post(gil, "yxct/app", "{\"tuid\":" + hal.uid + "}");
        Activity detail = firstApplication(hal);
        view(detail, R.id.iv_edit_remark_name).performClick();
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        SetApplyContactRemarkActivity remark = open(detail, SetApplyContactRemarkActivity.class);
        ((EditText) view(remark, R.id.edt_remark_name)).setText("Gilly");
        remark.getRightButton().performClick();
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        view(detail, R.id.btn_accept).performClick();
        waitFor(detail::isFinishing);
        assertTrue(StandInSession.post(hal, "yxuser/otherinf", "{\"tuid\":" + gil.uid + "}").contains("\"rmk\":\"Gilly\""));
        StandInSession.startApp(hal);
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor(() -> shows(contacts, "Gilly"));
    }

    @Test
    public void annIgnoresCidsApplication() throws Exception {
        StandInSession.post(cid, "yxct/app", "{\"tuid\":" + ann.uid + "}");
        Activity detail = firstApplication(ann);
        view(detail, R.id.btn_ignore).performClick();
        waitFor(detail::isFinishing);
        assertTrue(StandInSession.post(ann, "yxct/getapl", "{\"pn\":1}").contains("\"res\":2"));
        assertTrue(StandInSession.post(ann, "yxuser/otherinf", "{\"tuid\":" + cid.uid + "}").contains("\"ft\":0"));
    }

    @Test
    public void eliDeletesDeesApplicationFromTheList() throws Exception {
        Account eli = StandInSession.register("13900000084", "Eli");
        for (Account from : new Account[] {StandInSession.register("13900000085", "Dee"), StandInSession.register("13900000086", "Fox")}) {
            StandInSession.post(from, "yxct/app", "{\"tuid\":" + eli.uid + "}");
        }
        StandInSession.signIn(eli);
        Activity requests = Robolectric.buildActivity(NewContactActivity.class,
                NewContactActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> shows(requests, "Dee") && shows(requests, "Fox"));
        ArrayList<View> dee = new ArrayList<>();
        requests.getWindow().getDecorView().findViewsWithText(dee, "Dee", View.FIND_VIEWS_WITH_TEXT);
        ((View) dee.get(0).getParent()).performLongClick();
        tapInDialog(requests.getString(R.string.delete));
        waitFor(() -> !shows(requests, "Dee") && shows(requests, "Fox"));
        assertFalse(StandInSession.post(eli, "yxct/getapl", "{\"pn\":1}").contains("Dee"));
    }

    /** The phone's address book: Bea's number is matched to her account, Zed's is nobody's. */
    @Test
    public void theAddressBookShowsWhoUsesTheApp() throws Exception {
        Activity invite = addressBookOfAnn();
        waitFor(() -> shows(invite, invite.getString(R.string.app_name) + ":Bea"));
        assertTrue(shows(invite, "13700000000"));
    }

    /** Zed, in the address book but not in the app, gets Ann's invitation by text: the SMS app opens on his number. */
    @Test
    public void annInvitesZedByText() throws Exception {
        Activity invite = addressBookOfAnn();
        waitFor(() -> shows(invite, "13700000000"));
        shadowOf((ListView) view(invite, R.id.lv_contacts)).findItemContainingText("13700000000").findViewById(R.id.tv_status).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000000", sms.getDataString());
    }

    /** The screen of Ann's address book, read from the phone's contacts once she lets the app. */
    private static Activity addressBookOfAnn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        StandInSession.signIn(ann);
        return Robolectric.buildActivity(InviteContactActivity.class).setup().get();
    }

    /** From "add friends" Ann saves Zoe's number among the phone's contacts. */
    @Test
    public void annSavesZoesNumberToThePhone() throws Exception {
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        StandInSession.signIn(ann);
        Activity add = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        view(add, R.id.rl_add_contacts_phone).performClick();
        Activity byPhone = open(add, AddContactsByPhoneNumberActivity.class);
        ((EditText) view(byPhone, R.id.et_add_contact_name)).setText("Zoe");
        ((EditText) view(byPhone, R.id.et_add_contact_number)).setText("13600000000");
        view(byPhone, R.id.btn_add_contact_save).performClick();
        assertTrue(byPhone.isFinishing());
        assertTrue(AddressBook.saved.toString(), AddressBook.saved.toString().contains("13600000000"));
    }

    /** The first application in the user's new contacts, opened as its details. */
    private static Activity firstApplication(Account user) throws Exception {
        StandInSession.signIn(user);
        Activity requests = Robolectric.buildActivity(NewContactActivity.class,
                NewContactActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> requests.findViewById(R.id.tv_see_detail) != null);
        view(requests, R.id.tv_see_detail).performClick();
        return open(requests, ApplyContactDetailActivity.class);
    }

    /** The phone rows of the address book (ContactsContract.CommonDataKinds.Phone). */
    public static class AddressBook extends ContentProvider {
        /** The rows the app saved. */
        static final ArrayList<ContentValues> saved = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE});
            for (Object[] row : new Object[][] {{1, "Bea Home", "13900000082", Phone.TYPE_MOBILE}, {2, "Zed", "13700000000", Phone.TYPE_MOBILE}}) {
                if (args == null || args[0].equals(row[2])) { // a number asked for
                    rows.addRow(row);
                }
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            saved.add(values);
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
