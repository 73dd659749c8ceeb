package com.lanvevo.facade.protocol.api.bean.common.wallet.bill;

/**
 * Codes of the wallet's bill as the transaction texts read them: the filters of the bill list and
 * the kind of each record. The kinds keep the values of WalletTypes.BillCategory.Kind where the
 * two name the same kind.
 */
public final class BillTypes {

    private BillTypes() {
    }

    public static final class Filter {

        private Filter() {
        }

        /** Which records a bill list shows. */
        public enum BillFilterType {
            ALL,
            TRANS,
            RECHARGE_WITHDRAWAL,
            REFUND,
            RED_PACKET,
            GAME
        }
    }

    public static final class Categories {

        private Categories() {
        }

        /** The kind of a bill record; money in ends in _IN, money out in _OUT. */
        public enum BillKind {
            UNKNOWN(-1),
            RECHARGE_IN(1),
            CASH_OUT(2),
            RED_PACKET_OUT(3),
            RED_PACKET_RECEIVE_IN(4),
            RED_PACKET_TIMEOUT_IN(5),
            BUY_VIRTUAL_NUMBER_OUT(6),
            TRANS_OUT(7),
            TRANS_RECEIVE_IN(8),
            TRANS_REJECT_IN(9),
            TRANS_TIMEOUT_IN(10),
            CASH_FAILURE_IN(11),
            GAME_CASH_IN(12),
            GAME_RECHARGE_OUT(13);

            private final int value;

            BillKind(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            /** The kind with this value, or UNKNOWN. */
            public static BillKind fromValue(int value) {
                for (BillKind kind : values()) {
                    if (kind.value == value) {
                        return kind;
                    }
                }
                return UNKNOWN;
            }
        }
    }
}
