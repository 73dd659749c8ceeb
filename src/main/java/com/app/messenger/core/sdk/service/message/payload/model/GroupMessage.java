/*
 * Group payload with an id, a name, a note, a preview and a "data" string. Only "data" goes
 * through JSON, written and read alongside the base keys "r", "sk" and "m". The other fields are
 * set and read only through their accessors.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.app.client.core.api.params.ParamsHelper;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class GroupMessage extends BaseMessage {
    private String data;
    private String groupId;
    private String groupName;
    private String note;
    private String previewData;

    @Override
    public void fromJsonObject(JsonObject json) throws Exception {
        // The base keys are read first. "data" is then read only for a non-null object, and it
        // becomes null when the key is absent.
        super.fromJsonObject(json);
        if (json != null) {
            this.data = ParamsReader.getStringOrNull(json, "data");
        }
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getData() {
        return this.data;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** The small preview of an uploaded picture or video, when the upload server gives one. */
    public String getPreviewData() {
        return this.previewData;
    }

    public void setPreviewData(String previewData) {
        this.previewData = previewData;
    }

    @Override
    public JsonObject toJsonObject() throws Exception {
        JsonObject json = super.toJsonObject();
        // A null value is left out, so reading this JSON back with fromJsonObject gives null
        // again.
        if (this.data != null) {
            ParamsHelper.putString("data", this.data, json);
        }
        return json;
    }
}
