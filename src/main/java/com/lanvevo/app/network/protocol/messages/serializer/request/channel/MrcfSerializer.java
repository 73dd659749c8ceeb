package com.lanvevo.app.network.protocol.messages.serializer.request.channel;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.MrcfData;

/**
 * Writes an MRCF packet with the keys MessageReceiptHandler reads back.
 */
public final class MrcfSerializer {

  private MrcfSerializer() {
  }

  public static JsonObject serialize(MrcfData data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putString("uuid", data.getUuid())
        .putString("referid", data.getReferId())
        .putInt("cnt", data.getCount())
        .getParams();
  }
}
