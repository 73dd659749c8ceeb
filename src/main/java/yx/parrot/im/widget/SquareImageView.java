package yx.parrot.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import yx.parrot.im.components.recycling.RecyclingImageView;

public class SquareImageView extends RecyclingImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the width from the parent spec (0 when UNSPECIFIED, the spec size otherwise) and
     * passes it as an exact spec for both sides, so height always equals width. The scale type is
     * saved and restored around super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For simple implementation, or internal size is always 0.
        // We depend on the container to specify the layout size of
        // our view. We can't really know what it is since we will be
        // adding and removing different arbitrary views and do not
        // want the layout to change as this happens.
        ScaleType st = getScaleType();
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // from MeasureSpec.EXACTLY - A MeasureSpec mode: The parent has determined an exact size for the child
        int exWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(exWidthMeasureSpec, exWidthMeasureSpec);
        setScaleType(st);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
