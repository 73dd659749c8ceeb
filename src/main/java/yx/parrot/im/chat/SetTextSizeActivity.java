/*
 * Lets the user choose a chat font size on a five-tick slider and previews it on sample message
 * views. The chosen offset is stored in dp through PreferenceStore, and each preview size is a
 * base pixel size plus that offset converted to pixels. onContentAttached records the base sizes
 * and onCreate applies the saved offset. onWindowFocusChanged moves the thumb to the saved level,
 * and onIndexChanged saves a new level and applies it.
 */
package yx.parrot.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanvevo.android.cache.PreferenceStore;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.slider.FontSizeLevel;
import yx.parrot.im.widget.slider.FontSliderBar;

public class SetTextSizeActivity extends ShanLiaoActivityWithBack implements FontSliderBar.OnFontSliderChangeListener {
    private FontSliderBar slider;
    private TextView messageToView;
    private TextView messageFromView;
    private TextView systemMessageView;
    /**
     * Pixel sizes read in onContentAttached; onIndexChanged adds the offset to these rather than
     * to the current size, so repeated slider moves do not stack.
     */
    private float messageToBaseSize;
    private float messageFromBaseSize;
    private float systemBaseSize;
    private TextView normalTextView;

    public static Intent getIntent(Context context) {
        return new Intent(context, SetTextSizeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_text_size);
        setShanliaoTitle(getString(R.string.set_font_size));
        applySavedFontSize();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        slider = (FontSliderBar) findViewById(R.id.font_slider_bar);
        messageToView = (TextView) findViewById(R.id.tv_message_to);
        messageFromView = (TextView) findViewById(R.id.tv_message_from);
        systemMessageView = (TextView) findViewById(R.id.tv_system_message);
        normalTextView = (TextView) findViewById(R.id.tv_normal);
        messageToBaseSize = messageToView.getTextSize();
        messageFromBaseSize = messageFromView.getTextSize();
        systemBaseSize = systemMessageView.getTextSize();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        slider.setOnFontSliderChangeListener(this);
        int defaultColor = MediaViewUtils.getColor3(R.color.font_color_other);

        // Five ticks, one per level, with labels hidden; the chained settings are finished by
        // apply().
        slider.setTickCount(5).setTickHeight(30.0F).setBarColor(defaultColor)
                .setTextSize(40.0F).setTextColor(MediaViewUtils.getColor3(R.color.white)).setThumbColor(MediaViewUtils.getColor3(R.color.white))
                .setShowLabels(false).apply();

    }

    private void applySavedFontSize() {
        scaleTextViews(messageToView, messageFromView, systemMessageView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change and resets the thumb to the saved level each time.
        FontSizeLevel level = FontSizeLevel.fromSizeOffset(PreferenceStore.getFontSizeOffset(this));
        slider.setThumbIndex(level.getValue());
    }

    private void scaleTextViews(TextView... textViews) {
        for (TextView tv : textViews) {
            if (tv != null) {
                // Adds the saved offset to each view's current size, skipping null views; for
                // example, 28 px with an offset of 2 dp on a screen whose density is 2 becomes 32
                // px.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() + MediaViewUtils.dpToPx((float) PreferenceStore.getFontSizeOffset(this)));
            }
        }
    }

    @Override
    public void onIndexChanged(FontSliderBar bar, int index) {
        // Saves the offset for the chosen tick, then reads it back, so the views use exactly what
        // was stored.
        PreferenceStore.setFontSizeOffset(this, FontSizeLevel.fromIndex(index).getSizeOffset());
        float scaleValue = MediaViewUtils.dpToPx((float) PreferenceStore.getFontSizeOffset(this));
        messageToView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageToBaseSize + scaleValue);
        messageFromView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageFromBaseSize + scaleValue);
        systemMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, systemBaseSize + scaleValue);
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }
}
