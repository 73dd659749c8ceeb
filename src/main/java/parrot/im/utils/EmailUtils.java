package parrot.im.utils;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address (or an Alipay account given as one).
 */
public class EmailUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
