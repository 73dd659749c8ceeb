/*
 * Compound control for the original-image choice: a radio button next to a label that reads the
 * original-image text, with the file size in brackets while checked. While enabled, the whole
 * frame is clickable and toggles the button. Every check change marks the label selected and is
 * passed on to the listener given to setOnCheckedChangeListener. The size label is rebuilt only by
 * updateSizeText or setChecked, so callers set the size first and then refresh the text.
 */
package yx.parrot.im.chat.photo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yunzhanghu.redpacketui.utils.UiUtils;

import yx.parrot.im.R;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;

/**
 * 图片原图选择按钮
 */
public class ImageOriginalSelector extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final TextView sizeText;
    private final RadioButton checkBox;

    /**
     * Already formatted text; it stays null until setImageSize is called, and string concatenation
     * then puts the word null into the label.
     */
    private String imageSize = null;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Colors used while unchecked; resetText restores the black-background selector and
     * setWhiteBgTextColor swaps in the white one.
     */
    private ColorStateList normalTextColors;

    public ImageOriginalSelector(Context context) {
        this(context, null);
    }

    public ImageOriginalSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageOriginalSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_original_view, this);
        checkBox = (RadioButton) rootView.findViewById(R.id.radioBtn);
        FrameLayout.LayoutParams params = (LayoutParams) checkBox.getLayoutParams();
        // From Lollipop on, the radio button gets a fixed 30 dp square; older versions let it size
        // to its content.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.height = MediaViewUtils.dpToPx(30.0F);
            params.width = MediaViewUtils.dpToPx(30.0F);
        } else {
            params.height = LayoutParams.WRAP_CONTENT;
            params.width = LayoutParams.WRAP_CONTENT;
        }
        checkBox.setLayoutParams(params);
        sizeText = (TextView) rootView.findViewById(R.id.tvSize);
        initView();
    }

    private void initView() {
        // Goes through the setEnabled override below, which registers this frame as its own click
        // listener.
        setEnabled(true);
        resetText();
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * 设置图片大小
     */
    public void setImageSize(long imageSize) {
        // Formatted once with ScreenUtils.formatFileSize, so later text updates reuse the string.
        this.imageSize = ScreenUtils.formatFileSize(imageSize);
    }

    public void setImageSize(String fileSizeString) {
        this.imageSize = fileSizeString;
    }

    private String getImageSizeString() {
        return imageSize;
    }

    /**
     * 根据当前选中状态更新文本的显示状态
     */
    public void updateSizeText() {
        String origin = getContext().getString(R.string.original_image);
        // Checked gives the original-image text plus the size in brackets, in the accent color;
        // unchecked gives the bare text in normalTextColors.
        if (checkBox.isChecked()) {
            origin += getContext().getString(R.string.openparenthesis) + getImageSizeString()
                    + getContext().getString(R.string.closeparenthesis);
            sizeText.setTextColor(UiUtils.getColor(R.color.color_start_game_3e60ff));
        } else {
            sizeText.setTextColor(normalTextColors);
        }
        sizeText.setText(origin);
    }

    /**
     * 重置文本及颜色
     */
    public void resetText() {
        String origin = getContext().getString(R.string.original_image);
        sizeText.setText(origin);
        // Overwrites any white-background colors chosen earlier with setWhiteBgTextColor.
        normalTextColors = getContext().getResources().getColorStateList(
                R.color.selector_image_original_selector_text_black_bg);
        sizeText.setTextColor(normalTextColors);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setWhiteBgTextColor() {
        if (sizeText != null) {
            normalTextColors = getContext().getResources().getColorStateList(
                    R.color.selector_image_original_selector_text_white_bg);
            sizeText.setTextColor(normalTextColors);
        }
    }

    public void setChecked(boolean checked) {
        // A toggle through the frame's click changes the button but not the size text; this method
        // also refreshes the text.
        checkBox.setChecked(checked);
        updateSizeText();
    }

    public boolean isChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Taps on the radio button itself are handled by the button, and a RadioButton cannot be
        // unchecked by tapping it, so unchecking happens through clicks elsewhere in the frame or
        // through setChecked.
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton calls this only when the state actually changes, so setting the same
        // value again does not reach the outer listener.
        sizeText.setSelected(isChecked);
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling removes the click listener, so frame taps stop toggling, while the radio
        // button itself stays enabled.
        if (enabled) {
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
        }
    }
}
