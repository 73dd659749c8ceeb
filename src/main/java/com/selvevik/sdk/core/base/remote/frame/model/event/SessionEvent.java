package com.selvevik.sdk.core.base.remote.frame.model.event;

import com.d.b.b.a.o.mapper.JsonSerializable;

/**
 * A session event sent on the long connection: its json form is the frame's parameters.
 */
public interface SessionEvent extends JsonSerializable {
}
