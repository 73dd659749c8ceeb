package com.selvevik.sdk.core.base.remote.frame.model.event;

import com.d.b.b.a.o.mapper.JsonSerializable;

/**
 * An event sent with a nonce on the long connection; its json form is the frame's parameters.
 */
public interface NonceEvent extends JsonSerializable {
}
