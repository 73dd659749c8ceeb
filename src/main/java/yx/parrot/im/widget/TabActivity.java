package yx.parrot.im.widget;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.lanvevo.core.event.bus.rx.RxEventHandler;

import yx.parrot.im.proxy.ListenerRegistry;

/**
 * An activity whose content is a {@link TabHost} (id android:id/tabhost) with one child activity per
 * tab. The event handler from {@link #createEventHandler()} gets the app's events while the activity
 * lives.
 */
public abstract class TabActivity extends ActivityGroup {

    private TabHost tabHost;
    private final ListenerRegistry eventHandler = new ListenerRegistry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!eventHandler.isRegistered()) {
            eventHandler.attach(createEventHandler());
        }
    }

    /** The handler that receives events for this screen; none by default. */
    protected RxEventHandler createEventHandler() {
        return null;
    }

    public TabHost getTabHost() {
        if (tabHost == null) {
            tabHost = findViewById(android.R.id.tabhost);
            tabHost.setup(getLocalActivityManager());
        }
        return tabHost;
    }

    public void setCurrentTab(int index) {
        getTabHost().setCurrentTab(index);
    }

    @Override
    protected void onDestroy() {
        eventHandler.unregister();
        if (tabHost != null) {
            tabHost.release();
        }
        super.onDestroy();
    }
}
