package com.lanvevo.app.transport.core.entity.chat.message.wrapper;

/**
 * ReferenceWrapper.
 */
public class ReferenceWrapper {
}
