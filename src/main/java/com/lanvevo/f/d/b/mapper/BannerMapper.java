/*
 * Turns query rows from the banner table into BannerItem values, one column per constructor field.
 * toBanners calls toBanner on each row in order and collects the results in an immutable list.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.storage.sql.mapping.MapHelper;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.data.entity.miniapp.BannerItem;
import com.lanvevo.app.network.protocol.miniapp.banner.response.BannerListResponse.BannerEntry.BannerUrlType;

import java.util.List;
import java.util.Map;

public class BannerMapper {

    public static BannerItem toBanner(Map<String, String> rc) {
        long bannerId = MapHelper.getLong(rc, "banner_id");
        // Text columns go through nullToEmpty, and the integer url_type is turned into a
        // BannerUrlType with from.
        String bannerUrl = MapHelper.nullToEmpty(MapHelper.getString(rc, "banner_url"));
        String url = MapHelper.nullToEmpty(MapHelper.getString(rc, "url"));
        int urlType = MapHelper.getInt(rc, "url_type");
        String appId = MapHelper.nullToEmpty(MapHelper.getString(rc, "app_id"));
        return new BannerItem(bannerId, bannerUrl, url, BannerUrlType.from(urlType), appId);
    }

    public static ImmutableList<BannerItem> toBanners(List<Map<String, String>> records) {
        ImmutableList.Builder<BannerItem> banners = ImmutableList.builder();
        for (Map<String, String> rc : records) {
            // A row that throws during conversion is logged and left out, so the result can be
            // shorter than the input.
            try {
                banners.add(toBanner(rc));
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        return banners.build();
    }
}
