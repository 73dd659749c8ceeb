package yx.parrot.im.setting.myself.languagepackage;

import android.content.Context;

import com.brinoro.model.Language;

import java.util.Locale;

/** The language the app shows: the one chosen in settings, else the device's. */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static Language getCurrentLanguage() {
        Language chosen = SharedPrefsUtil.getLanguage();
        if (chosen != null && chosen != Language.AUTO) {
            return chosen;
        }
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            return "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    ? Language.TRADITIONAL_CHINESE : Language.SIMPLIFIED_CHINESE;
        }
        return Language.ENGLISH;
    }

    /** The last phone number may be offered again when one was stored. */
    public static boolean canRestorePhoneNumber(Context context) {
        return com.lanvevo.android.cache.PreferenceStore.getPhone() != null;
    }
}
