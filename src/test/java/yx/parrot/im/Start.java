package yx.parrot.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * The start command (README): Robolectric is the host. It starts the server stand-in on 127.0.0.1,
 * points the app at it with the app's own environment setting, lets Robolectric create the
 * Application and start the launcher activity of the manifest as the system would, follows the
 * screens it opens, then saves the screen to target/start.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String base = "http://127.0.0.1:" + StandInServer.start(Integer.getInteger("standin.port", 0)) + "/";
        ServerUrls urls = new ServerUrls(base, base, base);
        ServerEnvironment.getInstance().setOverride(new ServerConfig(urls, urls), "127.0.0.1");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25); // the launcher's server check answers on its own thread
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = open(next);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
        printTexts(screen);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
