// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry serves.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/** Window helpers of the swipe-back library. */
public final class Utils {

    private Utils() {
    }

    /** Lets the activity below show through while this one slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
