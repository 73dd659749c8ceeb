// Stand-in for the game activity of the customised Cocos2d-x runtime (org.cocos2dx.lib), of which
// no artifact exists. The game engine is not rebuilt and no native library is loaded: the
// activity shows an empty frame (mFrameLayout) where the engine would draw, lets the subclass set
// the orientation and add its controls, and runs "GL thread" work on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setOrientation();
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
        addControlButton();
    }

    @Override
    protected void onDestroy() {
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The engine has no GL thread here; the work runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    protected void setOrientation() {
    }

    protected void addControlButton() {
    }
}
