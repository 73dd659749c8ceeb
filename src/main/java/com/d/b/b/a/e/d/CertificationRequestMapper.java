package com.d.b.b.a.e.d;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.types.NetworkTypes.NetworkType;
import com.brinoro.model.DeployMode;
import com.brinoro.model.LogCategory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.zenlavio.CertificationRequest;

/**
 * Writes a certification record as JSON for the local store and reads it back; every field is
 * kept, the enums under their names and the network type under its value.
 */
public final class CertificationRequestMapper {

    private CertificationRequestMapper() {
    }

    public static JsonObject toJson(CertificationRequest item) {
        return new ParamsBuilder()
                .putLong("amount", item.getAmount())
                .putInt("quantity", item.getQuantity())
                .putString("requestNumber", item.getRequestNumber())
                .putInt("kind", item.getKind())
                .putString("deviceId", item.getDeviceId())
                .putString("category", item.getCategory().name())
                .putString("description", item.getDescription())
                .putString("mode", item.getMode().name())
                .putLong("sum", item.getSum())
                .putString("firstTag", item.getFirstTag())
                .putString("secondTag", item.getSecondTag())
                .putInt("reference", item.getReference().getValue())
                .putLong("creationTime", item.getCreationTime())
                .putLong("lastValue", item.getLastValue())
                .getParams();
    }

    public static CertificationRequest fromJson(String json) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(json);
        return new CertificationRequest(
                ParamsReader.getLong(object, "amount"),
                ParamsReader.getIntByKey("quantity", object),
                ParamsReader.getStringOrEmpty(object, "requestNumber"),
                ParamsReader.getIntByKey("kind", object),
                ParamsReader.getStringOrEmpty(object, "deviceId"),
                LogCategory.valueOf(ParamsReader.getStringOrEmpty(object, "category")),
                ParamsReader.getStringOrEmpty(object, "description"),
                DeployMode.valueOf(ParamsReader.getStringOrEmpty(object, "mode")),
                ParamsReader.getLong(object, "sum"),
                ParamsReader.getStringOrEmpty(object, "firstTag"),
                ParamsReader.getStringOrEmpty(object, "secondTag"),
                NetworkType.from(ParamsReader.getIntByKey("reference", object)),
                ParamsReader.getLong(object, "creationTime"),
                ParamsReader.getLong(object, "lastValue"));
    }
}
