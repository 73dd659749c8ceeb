package yx.parrot.im.startup;

import com.core.base.client.api.config.env.EnvironmentType;
import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.f.config.ServerEnvironment;

/**
 * Start-up of the main process (ShanliaoApplication.onCreate): prepares the cache folders and
 * restores the server environment the user chose (ChangeNetWorkEnvActivity / InputPhoneActivity save
 * it with PreferenceStore.saveEnvironment). The other singletons set themselves up when first used.
 */
public final class Initializer {

    private Initializer() {
    }

    public static void init() {
        CacheManager.getInstance().refresh();
        // A login stored from an earlier run completes again: the account's configuration is back.
        if (AccountPrefs.isLoggedIn()) {
            AccountPrefs.setLoggedIn(true);
        }
        String saved = PreferenceStore.getEnvironment();
        if (saved != null) {
            for (EnvironmentType type : EnvironmentType.values()) {
                if (type.name().equals(saved)) {
                    ServerEnvironment.getInstance().setEnvironment(type);
                }
            }
        }
    }
}
