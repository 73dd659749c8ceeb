package com.platform.im.service.api.config.store.storage.impl;

/**
 * A request whose reply is a TokenHolder (the recovery mail sent without login).
 */
public interface Storage {
}
