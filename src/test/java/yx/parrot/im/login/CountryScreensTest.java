package yx.parrot.im.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import yx.parrot.im.R;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.virtual.RealLoginActivity;
import yx.parrot.im.widget.SearchBar;

/**
 * The country pickers of the login: a country picked from the shipped list fills the phone login's
 * code and name, one of virtual numbers comes from the server's list and fills the virtual login;
 * the letters and the search reach any country of the full shipped list.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryScreensTest extends Screens {

    @Test
    public void aCountryPickedFromTheListFillsThePhoneLogin() throws Exception {
        RealLoginActivity login = Robolectric.buildActivity(RealLoginActivity.class,
                RealLoginActivity.newIntent(RuntimeEnvironment.getApplication(), RealLoginActivity.PHONE_LOGIN_TAG)).setup().get();
        ClickUtils.isFastClick(null);
        view(login, R.id.rlSelectCountry).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, request.intent).setup().get();
        shadowOf(((AlphabetListView) view(picker, R.id.lvDistrict)).getListView()).clickFirstItemContainingText("United Kingdom");

        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("44", ((TextView) view(login, R.id.tvDistrictNo)).getText().toString());
        assertEquals("United Kingdom", ((TextView) view(login, R.id.tvSelectCountry)).getText().toString());
    }

    @Test
    public void aCountryOfVirtualNumbersComesFromTheServersList() throws Exception {
        StandInServer.catalogue("countries").add(Map.of("k", "+44", "l", "United Kingdom", "url", "UnitedKingdom"));
        RealLoginActivity login = Robolectric.buildActivity(RealLoginActivity.class,
                RealLoginActivity.newIntent(RuntimeEnvironment.getApplication(), RealLoginActivity.VIRTUAL_LOGIN_TAG)).setup().get();
        View virtual = view(login, R.id.rlVirtualLogin);
        ClickUtils.isFastClick(null);
        virtual.findViewById(R.id.rlSelectCountry).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        SelectNetworkCountryActivity picker = Robolectric.buildActivity(SelectNetworkCountryActivity.class, request.intent).setup().get();
        ListView rows = ((AlphabetListView) view(picker, R.id.lvDistrict)).getListView();
        waitFor(() -> rows.getCount() > 0);
        shadowOf(rows).clickFirstItemContainingText("United Kingdom");

        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("44", ((TextView) virtual.findViewById(R.id.tvDistrictNo)).getText().toString());
        assertEquals("United Kingdom", ((TextView) virtual.findViewById(R.id.tvSelectCountry)).getText().toString());
    }

    /**
     * The full list: the letter bar shows and a letter's touch scrolls to its countries; the search
     * lists only the countries whose name or code holds the text, no letter rows.
     */
    @Test
    public void theLettersAndTheSearchReachAnyCountryOfTheFullList() throws Exception {
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class,
                SelectCountryActivity.newIntent(RuntimeEnvironment.getApplication(), "86")).setup().get();
        AlphabetListView alphabet = view(picker, R.id.lvDistrict);
        ListView rows = alphabet.getListView();
        View letters = alphabet.getAlphabetLayout();
        assertEquals(View.VISIBLE, letters.getVisibility());
        float j = letters.getHeight() * 9.5f / 27; // "J" of A..Z#
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, j, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shadowOf(rows).findIndexOfItemContainingText("Jamaica") - 1, rows.getFirstVisiblePosition());

        view(picker, R.id.rlVirtualSearchRoot).performClick();
        ((SearchBar) view(picker, R.id.slSearchBar)).getEditTextView().setText("Jap");
        assertEquals(1, rows.getAdapter().getCount());
        View japan = rows.getAdapter().getView(0, null, rows);
        assertEquals("Japan", ((TextView) japan.findViewById(R.id.tvName)).getText().toString());
        assertEquals("+81", ((TextView) japan.findViewById(R.id.tvCode)).getText().toString());
    }
}
