package parrot.im.utils;

import com.app.core.base.common.model.media.Dimension;

/**
 * The size a chat picture is laid out with before its own size is known.
 */
public final class ImageSizes {

    public static final Dimension DEFAULT_SIZE = new Dimension(230, 195);

    private ImageSizes() {
    }
}
