/*
 * Encodes and decodes the is_test_game flag of DownloadTaskInfo as a JSON integer, 1 for true and
 * 0 for false, using the ParamsWriter helpers it extends.
 */
package com.lanvevo.f.d.b.settings;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;

public class GameSettingsCodec extends ParamsWriter {

    public static DownloadTaskInfo fromJson(String json) {
        boolean isTestGame = false;
        try {
            JsonObject jsonObject = ParamsFactory.parseParams(json);
            // 0 is passed as the fallback for a missing key. Only exactly 1 counts as true, so 2
            // or -1 read back as false.
            int val = getIntOrDefault(jsonObject,"is_test_game", 0);
            isTestGame = val == 1 ;
        } catch (JsonException e) {
            e.printStackTrace();
            isTestGame = false;
        }
        return new DownloadTaskInfo(isTestGame);
    }

    public static JsonObject toJson(DownloadTaskInfo option) {
        JsonObject jsonObject = ParamsFactory.newParams();
        int val;
        if (option.isTestGame()) {
            val = 1;
        } else {
            val = 0;
        }
        // toJson(true) writes 1, which fromJson reads back as true.
        putInt(jsonObject,"is_test_game", val);
        return jsonObject;
    }
}
