package com.lanvevo.facade.account;

/** Whether the account's chat lock is switched on. */
public enum LockMode {
    ENABLE,
    DISABLE
}
