package yx.parrot.im.chat.bottombar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lanvevo.android.cache.PreferenceStore;

import parrot.im.utils.MediaViewUtils;

/**
 * The scroll area of the bot keyboard. While it resizes it grows with its buttons, but never past
 * the height of the soft keyboard; otherwise its layout params fix its height.
 */
public class MaxHeightScrollView extends ScrollView {

    private boolean resize;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResize(boolean resize) {
        this.resize = resize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (resize) {
            int maxHeight = PreferenceStore.getKeyboardHeight(MediaViewUtils.dpToPx(537.0F));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
