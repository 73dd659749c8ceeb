package com.base.network.socket.core.params;

import com.app.client.core.api.params.ParamsWriter;

/** The json readers and writers of ParamsWriter, under the name the socket parsers use. */
public final class JsonParams extends ParamsWriter {

    private JsonParams() {
    }
}
