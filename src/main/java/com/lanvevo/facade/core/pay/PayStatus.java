package com.lanvevo.facade.core.pay;

/** State of a payment order. */
public enum PayStatus {
    WAIT_PAY,
    WAIT_PAYING,
    PAY_SUCCESS,
    PAY_FAILURE
}
