/*
 * Draws an identicon: an 8×8 grid of square cells colored by two-bit values read from the first 16
 * bytes of the hex key given to setKey. Nothing is drawn until a key is set.
 */
package yx.parrot.im.chat.securedchat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.core.base.lib.util.common.HexUtils;
import com.lanvevo.android.util.ByteUtils;

import parrot.im.utils.MediaViewUtils;

public class IdenticonDrawable extends Drawable {

    private byte[] keyData;

    private Paint paint = new Paint();

    private int[] colors = new int[] { 0xffffffff, 0xffafe8ff, 0xff0584b7, 0xff00b1f8 };


    /**
     * Position pos reads byte pos/8 at bit offset pos%8; for example, pos 10 reads bits 2 and 3 of
     * byte 1, giving 0 to 3.
     */
    private int getColorIndex(int pos) {
        int byteIndex = pos / 8;
        int offset = pos % 8;
        return (keyData[byteIndex] >> offset) & 0x03;
    }

    /**
     * Only the first key is kept: after that, later calls skip the copy but still redraw. The
     * decoded key must have at least 16 bytes, or arraycopy throws.
     */
    public void setKey(String key) {
        byte[] data = HexUtils.decode(key);
        if (keyData == null) {
            byte[] arr = ByteUtils.copyRange(data, 0, data.length);
            keyData = new byte[16];
            System.arraycopy(arr, 0, keyData, 0, keyData.length);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (keyData != null) {
            // Bounds of 100×80 give a unit of 10, xOffset 10 and yOffset 0, which centers the
            // grid.
            float unitSize = (float) Math.floor(Math.min(getBounds().width() / 8.0f,
                    getBounds().height() / 8.0f));
            float xOffset = Math.max(0, (getBounds().width() - 8 * unitSize) / 2.0f);
            float yOffset = Math.max(0, (getBounds().height() - 8 * unitSize) / 2.0f);

            int index = 0;
            for (int y = 0; y < 8; ++y) {
                for (int x = 0; x < 8; ++x) {
                    int c = getColorIndex(index);
                    c = Math.abs(c) % 4;
                    paint.setColor(colors[c]);
                    canvas.drawRect(xOffset + x * unitSize,
                            yOffset + y * unitSize,
                            xOffset + x * unitSize + unitSize,
                            yOffset + y * unitSize + unitSize,
                            paint);
                    // Each cell uses two bits, so the 64 cells use exactly 128 bits, all 16 bytes.
                    index += 2;
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return MediaViewUtils.dpToPx(32);
    }

    @Override
    public int getIntrinsicHeight() {
        return MediaViewUtils.dpToPx(32);
    }
}
