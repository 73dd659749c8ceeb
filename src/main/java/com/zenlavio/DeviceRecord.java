/*
 * A device report that converts to and from a JSON object with short keys: ts timestamp, nwt
 * network type, ver version, os OS name, di device id, dv device type, uid user id, st stack trace
 * and cti client type id. Device type and user id default to values from the current user profile
 * and account holder. toJsonObject always writes ts and uid and writes the other keys only when
 * their fields are non-null.
 */
package com.zenlavio;

import com.platform.common.im.core.net.ConnectionType;
import com.brinoro.model.ClientOs;
import com.app.client.core.api.access.ComponentAccessor;
import com.app.client.core.api.params.ParamsHelper;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.mapper.JsonSerializable;
import parrot.im.utils.StringUtils;

public final class DeviceRecord implements JsonSerializable {

    private String deviceId;

    private String version;

    private String clientTypeIdValue;

    /**
     * Taken from the user profile status when the record is built; fromJsonObject replaces it with
     * the decoded dv value.
     */
    private ClientOs deviceType = ComponentAccessor.getUserProfile().getStatus();

    private String osName;

    private long userId = -1L;

    private String stackTrace;

    /**
     * Stays -1 until setTimestamp or fromJsonObject assigns it, and toJsonObject writes it either
     * way.
     */
    private long timestamp = -1;

    private ConnectionType networkType;

    public DeviceRecord() {

        // Replaces the -1 default with the account holder's value when the record is built.
        this.userId = ComponentAccessor.getAccountHolder().getSize();
    }

    /**
     * A null object is ignored and leaves every field as it was. Otherwise every field is
     * overwritten, and a string key missing from the object comes back as null through orNull.
     */
    @Override
    public void fromJsonObject(final JsonObject json) {

        if (null != json) {

            final int devicetp = ParamsReader.getIntOrMinusOne(json, "dv");

            this.timestamp = ParamsReader.getLong(json, "ts");

            this.networkType = ConnectionType.from(ParamsReader.getIntOrMinusOne(json, "nwt"));

            this.version = ParamsReader.getStringOptional(json, "ver").orNull();

            this.osName = ParamsReader.getStringOptional(json, "os").orNull();

            this.deviceId = ParamsReader.getStringOptional(json, "di").orNull();

            // The int read for dv is converted through ClientOs.from, just as the nwt value goes
            // through ConnectionType.from.
            this.deviceType = ClientOs.from(devicetp);

            this.userId = ParamsReader.getLong(json, "uid");

            this.stackTrace = ParamsReader.getStringOptional(json, "st").orNull();

            this.clientTypeIdValue = ParamsReader.getStringOptional(json, "cti").orNull();
        }
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }


    public void setNetworkType(final ConnectionType networkType) {
        this.networkType = networkType;
    }

    /**
     * Empty or null input, as judged by StringUtils.isEmpty, is stored as fixed placeholder text,
     * so the st key is still written.
     */
    public void setStackTrace(final String stackTrace) {

        if (StringUtils.isEmpty(stackTrace)) {
            this.stackTrace = "empty stack trace";
        } else {
            this.stackTrace = stackTrace;
        }
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public JsonObject toJsonObject() throws Exception {

        // Null fields are left out rather than written as null, so a round trip through
        // fromJsonObject reads them back as null. osName and clientTypeIdValue have no setters and
        // get values only from fromJsonObject.
        final JsonObject json = ParamsHelper.newParams();

        ParamsHelper.putLong("ts", timestamp, json);

        if (this.networkType != null) {
            json.put("nwt", networkType.getValue());
        }

        if (this.version != null) {
            ParamsHelper.putString("ver", version, json);
        }

        if (this.osName != null) {
            ParamsHelper.putString("os", osName, json);
        }

        if (this.deviceId != null) {
            ParamsHelper.putString("di", deviceId, json);
        }

        if (this.deviceType != null) {
            json.put("dv", this.deviceType.getValue());
        }

        ParamsHelper.putLong("uid", this.userId, json);

        if (this.stackTrace != null) {
            ParamsHelper.putString("st", this.stackTrace, json);
        }


        if (this.clientTypeIdValue != null) {
            ParamsHelper.putString("cti", this.clientTypeIdValue, json);
        }

        return json;
    }
}
