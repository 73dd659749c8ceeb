/*
 * Converts theme rows into CachedFile values. toTheme maps a single row, and toThemes applies it
 * to each row of a list and collects the results into an ImmutableList. A row whose toTheme call
 * throws is left out, so the result can be shorter than the input. Rows that succeed keep their
 * original order.
 */
package com.app.chat.data.db.mapper;

import com.core.base.common.lib.util.LogUtil;
import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.chat.data.model.CachedFile;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

public final class ThemeMapper {
    public ThemeMapper() {
    }

    /**
     * Every string column is wrapped in nullToEmpty; theme_id is read as an int and the two times
     * as longs.
     */
    public static CachedFile toTheme(Map<String, String> map) {
        int id = MapReader.getInt(map, "theme_id");
        long updateTime = MapReader.getLong(map, "theme_update");
        long downloadTime = MapReader.getLong(map, "theme_download");
        String name = MapReader.nullToEmpty(MapReader.getString(map, "theme_name"));
        String topPath = MapReader.nullToEmpty(MapReader.getString(map, "theme_top_path"));
        String bottomPath = MapReader.nullToEmpty(MapReader.getString(map, "theme_bottom_path"));
        String thumbPath = MapReader.nullToEmpty(MapReader.getString(map, "theme_thumb_path"));
        String svgaPath = MapReader.nullToEmpty(MapReader.getString(map, "theme_svga_path"));
        String zip = MapReader.nullToEmpty(MapReader.getString(map, "theme_zip"));
        String remark = MapReader.nullToEmpty(MapReader.getString(map, "theme_remark"));

        // The constructor takes name, zip and remark first and the id fifth, so the argument order
        // differs from the read order above.
        return new CachedFile(name, zip, remark, updateTime, id, downloadTime, topPath, bottomPath, thumbPath, svgaPath);
    }

    public static ImmutableList<CachedFile> toThemes(List<Map<String, String>> list) {
        ImmutableList.Builder<CachedFile> themeImmutableList = ImmutableList.builder();
        for (Map<String, String> map : list) {
            // The try wraps each row separately, so rows after a failing one are still processed.
            try {
                themeImmutableList.add(toTheme(map));
            } catch (Exception e) {
                // a malformed row is logged and skipped
                LogUtil.logError(e);
            }
        }

        // Whatever was added so far forms the immutable result. An empty list, or one where every
        // row fails, yields an empty ImmutableList.
        return themeImmutableList.build();
    }
}
