package com.sdk.client.core.base.socket.protocol.outbound.command;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;

/**
 * A command sent over the long connection. The concrete class names its label with {@link Label};
 * the frame on the wire is {"LABEL": params}.
 */
public abstract class Command {

    protected Command() {
    }

    /** The parameters of this command, built anew on every call. */
    protected abstract JsonObject getParams();

    /** The @Label name of the concrete class, or "" when it has none. */
    public final String getLabel() {
        Label label = getClass().getAnnotation(Label.class);
        return label == null ? "" : label.name();
    }

    /** The parameters as the connection sends them. */
    public final JsonObject toParams() {
        return getParams();
    }
}
