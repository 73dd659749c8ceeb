package com.lanvevo.app.transport.core.message.model.outgoing.sync;

/**
 * SingleRichInfo.
 */
public class SingleRichInfo {
}
