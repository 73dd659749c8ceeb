package yx.parrot.im.setting.wallet.utils;

/**
 * The wallet counts in fen; UNIT fen make one yuan.
 */
public class MoneyUnit {

    public static final double UNIT = 100.0;
}
