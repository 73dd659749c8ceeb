package com.lanvevo.call.model;

/**
 * What happened to a call's signalling, as the call controller is told of it.
 */
public enum CallEventType {
    REQUEST_WAITE_ACCEPT,
    REQUEST_FAILED,
    REQUEST_CANCEL,
    REQUEST_TIME_OUT,
    REQUEST_ACCEPT_TIME_OUT,
    REQUEST_REJECT_BY_OTHER,
    RESPONSE_TIME_OUT,
    RESPONSE_SENDING_TIME_OUT,
    RESPONSE_ACCEPT_FAILED,
    RESPONSE_ACCEPT_BY_OTHER_DEVICE,
    RESPONSE_REJECT_BY_OTHER_DEVICE,
}
