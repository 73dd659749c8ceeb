package com.lanvevo.core.net.session.im.model.push.notify.avchat;

/**
 * RavlMessage.
 */
public class RavlMessage {
}
