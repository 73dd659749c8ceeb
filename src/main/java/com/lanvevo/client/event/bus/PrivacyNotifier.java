package com.lanvevo.client.event.bus;

import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;
import com.lanvevo.core.event.dispatch.EventDispatcher;

/**
 * Tells the app, through its event bus, that a user's risk switch was changed.
 */
public class PrivacyNotifier {
    private static final PrivacyNotifier INSTANCE = new PrivacyNotifier();

    public static PrivacyNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged(String userId, RiskSwitch setting) {
        EventDispatcher.getInstance().dispatch(new Change(userId, setting));
    }

    /** The switch of one user, as it now stands. */
    public static final class Change {
        private final String userId;
        private final RiskSwitch setting;

        Change(String userId, RiskSwitch setting) {
            this.userId = userId;
            this.setting = setting;
        }

        public String getUserId() {
            return userId;
        }

        public RiskSwitch getSetting() {
            return setting;
        }
    }
}
