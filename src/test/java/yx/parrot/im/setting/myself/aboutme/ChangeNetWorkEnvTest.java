package yx.parrot.im.setting.myself.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvevo.android.cache.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Screens;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/** Switching the server environment logs the user out first, keeps the choice and restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNetWorkEnvTest extends Screens {

    @Test
    public void aNewEnvironmentIsKeptOnceTheUserIsLoggedOut() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000801", "Ann");
        StandInSession.signIn(ann);
        Activity env = Robolectric.setupActivity(ChangeNetWorkEnvActivity.class);
        view(env, R.id.rbDev).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

        waitFor(() -> shadowOf(env).peekNextStartedActivity() != null);
        Intent restart = shadowOf(env).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("IS_KILL_APP", false));
        assertEquals("DEVELOPMENT", PreferenceStore.getEnvironment());
        assertTrue(StandInSession.post(ann, "yxuser/otherinf", "{\"tuid\":" + ann.uid + "}").contains("\"r\":2"));
    }
}
