/*
 * Converts mini-app download rows into DownloadTask objects. toMiniApp reads the plain columns by
 * name and decodes json_content into a DownloadTaskInfo through GameSettingsCodec. toMiniApps
 * applies it to each row and collects the results in an immutable list.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.storage.sql.mapping.MapHelper;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;
import com.lanvevo.f.d.b.settings.GameSettingsCodec;

import java.util.List;
import java.util.Map;

public final class MiniAppMapper {

    public static DownloadTask toMiniApp(Map<String, String> rc) {
        String appId = MapHelper.nullToEmpty(MapHelper.getString(rc, "app_id"));
        String appUrl = MapHelper.nullToEmpty(MapHelper.getString(rc, "app_url"));
        String unzipFolder = MapHelper.nullToEmpty(MapHelper.getString(rc, "unzip_folder"));
        String version = MapHelper.nullToEmpty(MapHelper.getString(rc, "version"));
        long downloadTime = MapHelper.getLong(rc, "download_time");
        boolean isDownload = MapHelper.getBoolean(rc, "is_download");
        long stickyTime = MapHelper.getLong(rc, "sticky_time");
        int authStatus = MapHelper.getInt(rc, "auth_status");
        String icon = MapHelper.nullToEmpty(MapHelper.getString(rc, "icon"));
        // A JsonException while parsing json_content yields a DownloadTaskInfo with isTestGame
        // false instead of failing the row.
        DownloadTaskInfo option = GameSettingsCodec.fromJson(MapHelper.nullToEmpty(MapHelper.getString(rc, "json_content")));
        return new DownloadTask(appId, appUrl, unzipFolder, version, downloadTime, isDownload, stickyTime, authStatus, icon, option);
    }

    public static ImmutableList<DownloadTask> toMiniApps(List<Map<String, String>> records) {
        ImmutableList.Builder<DownloadTask> miniAppBeanBuilder = ImmutableList.builder();
        for (Map<String, String> rc : records) {
            // Any other exception from a row is logged and that row is skipped, so the result can
            // be shorter than the input.
            try {
                miniAppBeanBuilder.add(toMiniApp(rc));
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        return miniAppBeanBuilder.build();
    }
}
