package yx.parrot.im.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


/** A button of the navigation bar: an icon, or a text in its place. */
public class NavigationBarButton extends FrameLayout {

    public enum Type {
        image,
        text
    }

    private final ImageView bgImageView;
    private final TextView textView;

    public NavigationBarButton(Context context, int drawableRes) {
        super(context);
        int size = dp(48.0F);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        setMinimumWidth(size);
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER);
        if (drawableRes != 0) {
            bgImageView.setImageResource(drawableRes);
        }
        addView(bgImageView, new LayoutParams(size, size, Gravity.CENTER));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int pad = dp(12.0F);
        textView.setPadding(pad, 0, pad, 0);
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setType(Type type) {
        bgImageView.setVisibility(type == Type.image ? View.VISIBLE : View.GONE);
        textView.setVisibility(type == Type.text ? View.VISIBLE : View.GONE);
    }

    public ImageView getBgImageView() {
        return bgImageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public View getButtonRoot() {
        return this;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
