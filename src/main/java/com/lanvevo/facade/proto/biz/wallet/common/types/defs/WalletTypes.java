package com.lanvevo.facade.proto.biz.wallet.common.types.defs;

/**
 * Codes of the wallet's bill: what kind of record a line is, and which records a bill list
 * shows.
 */
public final class WalletTypes {

    private WalletTypes() {
    }

    public static final class BillCategory {

        private BillCategory() {
        }

        /** The record type a bill line carries; money in ends in _IN, money out in _OUT. */
        public enum Kind {
            RECHARGE_IN(1),
            CASH_OUT(2),
            RED_PACKET_OUT(3),
            RED_PACKET_RECEIVE_IN(4),
            RED_PACKET_TIMEOUT_IN(5),
            BUY_VIRTUAL_NUMBER_OUT(6);

            private final int value;

            Kind(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public static final class BillFilter {

        private BillFilter() {
        }

        /** Which bill lines a list shows: all, or one kind (top-up and withdrawal, transfer, red packet, game, refund). */
        public enum BillFilterType {
            ALL,
            RECHARGE_WITHDRAWAL,
            TRANS,
            RED_PACKET,
            GAME,
            REFUND
        }
    }
}
