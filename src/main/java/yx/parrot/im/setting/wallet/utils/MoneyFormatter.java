package yx.parrot.im.setting.wallet.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts in yuan with two decimals and a dot, e.g. 1234.5 as "1234.50", so the text can be
 * parsed back as a number.
 */
public class MoneyFormatter {

    /** A new format each call, since DecimalFormat is not thread-safe. */
    public static DecimalFormat getFormat() {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }

    public static DecimalFormat getInstance() {
        return getFormat();
    }
}
