/*
 * Turns a JSON reply whose data is an array into a list of AppListTarget.AppItem values, one per
 * array element. Each element's fields are read through the inherited MessageUtils helpers. The
 * finished list is handed to the target in a single call at the end.
 */
package com.lanvevo.app.net.api.service.parser.app;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.network.protocol.miniapp.banner.response.BannerListResponse.BannerEntry.BannerUrlType;
import com.lanvevo.app.net.api.service.response.model.app.AppListTarget;

import java.util.ArrayList;
import java.util.List;

public final class AppListParser extends MessageUtils {
    public static void parse(String jsonString, AppListTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        final JsonArray data = getDataArray(root);
        // Sized to the array up front; an empty data array yields an empty list, which is still
        // stored on the target.
        final List<AppListTarget.AppItem> apps = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            final JsonObject params = data.getObject(i);
            final long bannerId = getLong(params, "");
            final String bannerUrl = getStringOrEmpty(params, "");
            final String url = getStringOrEmpty(params, "url");
            // The raw url_type integer is converted through BannerUrlType.from, so the item holds
            // the enum and not the number.
            final BannerUrlType urlType = BannerUrlType.from(getIntOrMinusOne(params, "url_type"));
            final String appId = getStringOrEmpty(params, "app_id");
            final AppListTarget.AppItem appItem = new AppListTarget.AppItem(bannerId, bannerUrl, url, urlType, appId);
            apps.add(appItem);
        }
        // Set only after every element has been read, so a JsonException partway through leaves
        // the target without a partial list.
        response.setApps(apps);
    }
}
