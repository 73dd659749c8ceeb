package parrot.im.utils;

import yx.parrot.im.R;

/**
 * The badge shown next to a certified user or group, by certification level: 1 personal,
 * 2 organisation, 3 official. Any other level shows the first badge. A level given as text is
 * read as its number.
 */
public final class CertificationIcons {

    private CertificationIcons() {
    }

    public static int getIconRes(int level) {
        switch (level) {
            case 2:
                return R.drawable.ml_certification_level_2;
            case 3:
                return R.drawable.ml_certification_level_3;
            default:
                return R.drawable.ml_certification_level_1;
        }
    }

    public static int getIconRes(String level) {
        int value = 0;
        if (level != null) {
            try {
                value = Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return getIconRes(value);
    }

    public static int getIconResId(int level) {
        return getIconRes(level);
    }

    public static int getIconResId(String level) {
        return getIconRes(level);
    }

    public static int getIcon(int level) {
        return getIconRes(level);
    }

    public static int getIcon(String level) {
        return getIconRes(level);
    }

    public static int getIconResource(int level) {
        return getIconRes(level);
    }

    public static int getCertificationIcon(int level) {
        return getIconRes(level);
    }
}
