package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * DeleteSignal.
 */
public class DeleteSignal {
}
