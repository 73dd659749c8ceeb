/*
 * Turns a share payload string into a ShareInfo by parsing it with ParamsFactory and reading five
 * keys with ParamsReader.getStringOrEmpty. A JsonException is printed and leaves the result null.
 */
package yx.parrot.im.game.share;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public class ShareInfoParser {

    /**
     * These key names are public and not final, so reassigning them changes what every later parse
     * reads.
     */
    public static String shareUidKey = "shareuid";
    public static String shareTimeKey = "sharetime";
    public static String shareCodeKey = "sharecode";
    public static String shareImageUrlKey = "shareImageUrl";
    public static String shareTitleKey = "sharetitle";

    /**
     * Callers must handle null, which is returned when parsing throws JsonException; other
     * exceptions propagate.
     */
    public static ShareInfo parseShareInfo(String json) {
        ShareInfo shareInfo = null;
        try {
            JsonObject params = ParamsFactory.parseParams(json);
            String shareUid = ParamsReader.getStringOrEmpty(params, shareUidKey);
            String shareTime = ParamsReader.getStringOrEmpty(params, shareTimeKey);
            String shareCode = ParamsReader.getStringOrEmpty(params, shareCodeKey);
            String shareImageUrl = ParamsReader.getStringOrEmpty(params, shareImageUrlKey);
            shareInfo = new ShareInfo(shareUid, shareTime, shareCode, shareImageUrl);
            shareInfo.setTitle(ParamsReader.getStringOrEmpty(params, shareTitleKey));
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return shareInfo;
    }

}
