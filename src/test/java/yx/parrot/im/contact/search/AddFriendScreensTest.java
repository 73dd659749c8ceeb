package yx.parrot.im.contact.search;

import static org.junit.Assert.assertTrue;
import static standin.server.Screens.open;
import static standin.server.Screens.shows;
import static standin.server.Screens.view;
import static standin.server.Screens.waitFor;

import android.app.Activity;
import android.widget.ListView;

import com.lanvevo.facade.api.MessageSender;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parrot.im.contact.ContactsActivity;
import parrot.im.contact.NewContactActivity;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.contact.verify.ApplyContactDetailActivity;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;
import yx.parrot.im.personal.NewPersonDetailActivity;

/** Adding a friend through the screens: search by id, profile, application, its acceptance, the contact list. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendScreensTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.freshClient();
        StandInSession.start();
        ann = StandInSession.register("13900000081", "Ann");
        bea = StandInSession.register("13900000082", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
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

        StandInSession.signIn(bea);
        Activity requests = Robolectric.buildActivity(NewContactActivity.class,
                NewContactActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> requests.findViewById(R.id.tv_see_detail) != null);
        view(requests, R.id.tv_see_detail).performClick();
        Activity detail = open(requests, ApplyContactDetailActivity.class);
        view(detail, R.id.btn_accept).performClick();
        waitFor(detail::isFinishing);
        assertTrue(StandInSession.post(ann, "yxuser/otherinf", "{\"tuid\":" + bea.uid + "}").contains("\"ft\":1"));

        assertTrue(StandInSession.await(l -> MessageSender.getInstance().connect(l)).isSuccess());
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor(() -> shows(contacts, "Ann"));
    }
}
