/*
 * Full-width horizontal row holding a single centered ImageView that shows one of two drawables,
 * switched by showContent and showEmpty.
 */
package yx.parrot.im.chat.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import yx.parrot.im.R;

public class EditPictureView extends LinearLayout {

    private ImageView imageView;
    private final Context context;

    public EditPictureView(Context context) {
        this(context, null);
    }

    public EditPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initViews();
    }

    private void initViews(){
        imageView = new ImageView(context);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER;
        imageView.setLayoutParams(ll);
        addView(imageView);
        // A new view shows the no-content icon until showContent is called.
        showEmpty();
    }

    public void showContent() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.t_icon_has_content);
        }
    }

    public void showEmpty() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.t_icon_no_content);
        }
    }

}
