package parrot.im.utils;

/**
 * Questions about the platform's own (official) accounts.
 */
public final class PlatformUtils {

    private PlatformUtils() {
    }

    public static boolean isPlatformOfficial(long userId) {
        return AppUtils.isOfficialAccount(userId);
    }
}
