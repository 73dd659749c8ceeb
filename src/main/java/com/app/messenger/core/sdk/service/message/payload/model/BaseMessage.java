/*
 * Common base for message payloads. It holds a result code, a message text, a key read from "sk"
 * and a session result. The first three convert to and from JSON under the keys "r", "sk" and "m",
 * and subclasses extend that by calling super first. Static helpers read saved registration fields
 * from PreferenceStore's record.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.platform.common.core.lib.result.ApiResult;
import com.app.client.core.api.params.ParamsHelper;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.mapper.JsonSerializable;
import com.google.common.base.Strings;
import com.lanvevo.android.account.AccountRecord;
import com.lanvevo.android.cache.PreferenceStore;

public class BaseMessage implements JsonSerializable {
    private String message;
    private int resultCode;
    private String signKey;
    /**
     * The session is not written to or read from JSON, so it is lost on a round trip through
     * toJsonObject and fromJsonObject.
     */
    private ApiResult session;

    public BaseMessage() {
        // -1 means no result yet. isSuccess holds only once the code becomes 0.
        this.resultCode = -1;
    }

    @Override
    public void fromJsonObject(JsonObject json) throws Exception {
        // A missing "r" gives -1, so a reply without a code does not count as success.
        this.resultCode = ParamsReader.getIntOrMinusOne(json, "r");
        this.signKey = ParamsReader.getStringOrNull(json, "sk");
        this.message = ParamsReader.getStringOrNull(json, "m");
    }

    public final ApiResult getSession() {
        return this.session;
    }

    public final void setSession(ApiResult session) {
        this.session = session;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public final String getMessage() {
        // Both null and empty become "", so callers never receive null.
        return Strings.isNullOrEmpty(this.message) ? "" : this.message;
    }

    public final boolean isSuccess() {
        return getResultCode() == 0;
    }

    @Override
    public JsonObject toJsonObject() throws Exception {
        JsonObject jo = ParamsHelper.newParams();
        ParamsHelper.putInt("r", this.resultCode, jo);
        // Null text fields are left out of the JSON rather than written as null, while "r" is
        // written in every case.
        if (this.signKey != null) {
            ParamsHelper.putString("sk", this.signKey, jo);
        }
        if (this.message != null) {
            ParamsHelper.putString("m", this.message, jo);
        }
        return jo;
    }

    // What the register screens saved (PreferenceStore's register record), for a screen whose
    // shared RegisterInfo was lost with the process.

    public static String savedRegion() {
        return Strings.nullToEmpty(PreferenceStore.loadRecord().getCountryCode());
    }

    /** The record keeps the country code only, not its name. */
    public static String savedRegionName() {
        return "";
    }

    public static boolean savedHasPassword() {
        return PreferenceStore.loadRecord().hasPassword();
    }

    public static String savedPhone() {
        AccountRecord record = PreferenceStore.loadRecord();
        // Uses the record's phone number when it is non-null. Otherwise it falls back to
        // PreferenceStore.getPhone(), and then to "" if that is null too.
        return record.getPhoneNumber() != null ? record.getPhoneNumber() : Strings.nullToEmpty(PreferenceStore.getPhone());
    }

    public static String defaultDistrict() {
        return savedRegion();
    }

    public static String defaultCountryName() {
        return savedRegionName();
    }

    /** A number the server already knows logs in; a new one registers. */
    public static boolean defaultLogin() {
        return PreferenceStore.loadRecord().isRegistered();
    }

    public static String defaultPhone() {
        return savedPhone();
    }
}
