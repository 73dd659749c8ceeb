package com.lanvevo.core.net.api.http.params.account;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.core.net.api.http.model.request.account.EditSettingsRequest;

/**
 * Builds the "yxuser/eset" body: each switch that was set, as a boolean under its own key, and the
 * new picture's address under "pt".
 */
public final class SettingsEditParams extends ParamsWriter {

    private SettingsEditParams() {
    }

    public static JsonObject toParams(EditSettingsRequest request) {
        JsonObject params = newParams();
        putIfPresent(params, "allow_friend_join", request.getAllowFriendJoin());
        putIfPresent(params, "allow_search_by_user_id", request.getAllowSearchByUserId());
        putIfPresent(params, "allow_search_by_nick", request.getAllowSearchByNick());
        putIfPresent(params, "allow_search_by_phone", request.getAllowSearchByPhone());
        putIfPresent(params, "allow_card_share", request.getAllowCardShare());
        putIfPresent(params, "allow_qrcode", request.getAllowQrcode());
        putIfPresent(params, "allow_group_join", request.getAllowGroupJoin());
        putIfPresent(params, "allow_stranger_capture", request.getAllowStrangerCapture());
        if (request.getPortrait().isPresent()) {
            putString(params, "pt", request.getPortrait().get());
        }
        return params;
    }

    private static void putIfPresent(JsonObject params, String key, Optional<Boolean> value) {
        if (value.isPresent()) {
            putBooleanValue(params, key, value.get());
        }
    }
}
