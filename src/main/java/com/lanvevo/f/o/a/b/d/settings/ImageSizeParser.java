/*
 * Builds an ImageSizeValue from an already unwrapped content object by pairing the long "let"
 * value with the int "imgsz" value; no JSON text is parsed here.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.k.ImageSize;
import com.lanvevo.f.o.a.b.b.a.k.ImageSizeValue;

public final class ImageSizeParser extends ParamsReader {
    /**
     * 解析json中的let和imgsz
     */
    public static ImageSize parseImageSize(JsonObject contentObj) {
        long expire = getLong(contentObj, "let");
        int imageSize = getIntByKey("imgsz", contentObj);
        return new ImageSizeValue(expire, imageSize);
    }
}
