package com.app.client.core.api.access;

import com.brinoro.model.ClientOs;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.account.AccountManager2;

import java.util.Locale;

/**
 * Hands the SDK's data classes the app-wide pieces they need: the current session (user and
 * clock), this device, the signed-in account, the map setting and the one queue that runs the
 * database work in order.
 */
public final class ComponentAccessor {

    /** The current session as the message handlers see it. */
    public static final class Session {
        public long getUserId() {
            return AccountManager2.getInstance().getMyUserId();
        }

        public long getTime() {
            return System.currentTimeMillis();
        }
    }

    /** This device as the certification requests describe it. */
    public static final class Device {
        public ClientOs getStatus() {
            return ClientOs.ANDROID;
        }

        public String getDeviceId() {
            return PreferenceStore.getDeviceId();
        }
    }

    /** The signed-in account. */
    public static final class Account {
        public long getSize() {
            return AccountManager2.getInstance().getMyUserId();
        }
    }

    /** Which map service the location cells use: AMap in mainland China, Google elsewhere. */
    public static final class Index {
        public boolean isAmapEnabled() {
            return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
        }

        public boolean useAmap() {
            return isAmapEnabled();
        }
    }

    private static final Session SESSION = new Session();
    private static final Device DEVICE = new Device();
    private static final Account ACCOUNT = new Account();
    private static final Index INDEX = new Index();
    private static final SqlQueue QUEUE = new SqlQueue("sql");

    private ComponentAccessor() {
    }

    public static Session getResultTable() {
        return SESSION;
    }

    public static Device getUserProfile() {
        return DEVICE;
    }

    public static Account getAccountHolder() {
        return ACCOUNT;
    }

    public static Index getIndex() {
        return INDEX;
    }

    public static SqlQueue getQueue() {
        return QUEUE;
    }
}
