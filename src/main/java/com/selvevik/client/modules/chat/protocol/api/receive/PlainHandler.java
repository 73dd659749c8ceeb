/*
 * Registers the inherited simple handler behaviour under the HSKN marker and adds no logic of its
 * own.
 */
package com.selvevik.client.modules.chat.protocol.api.receive;

import com.client.sdk.core.impl.annotation.Marker;
import com.selvevik.sdk.core.base.remote.frame.handling.receive.SimpleHandler;

@Marker(name = "HSKN")
public final class PlainHandler extends SimpleHandler {
}
