package com.lanvevo.chat.protocol.net.http.call.group;

/**
 * ResourceCall.
 */
public class ResourceCall {
}
