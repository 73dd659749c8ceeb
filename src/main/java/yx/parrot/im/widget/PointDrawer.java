package yx.parrot.im.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the small "new activity" dot of a view: a filled circle, with an optional inner circle,
 * placed at one of the view's top positions and moved by the offsets. It shows only while the
 * activity flag is set; changes redraw the view.
 */
public class PointDrawer {

    public enum PointPosition {
        POINTPOS_LEFTTOP,
        POINTPOS_CENTERTOP,
        POINTPOS_RIGHTTOP
    }

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean activity;
    private int color;
    private int innerColor;
    private int innerPadding;
    private int radius;
    private PointPosition position = PointPosition.POINTPOS_RIGHTTOP;
    private int offsetLeft, offsetTop, offsetRight, offsetBottom;

    public PointDrawer(View view) {
        this.view = view;
    }

    public void draw(Canvas canvas) {
        if (!activity || radius <= 0) {
            return;
        }
        float cy = radius + offsetTop - offsetBottom;
        float cx;
        switch (position) {
            case POINTPOS_LEFTTOP:
                cx = radius + offsetLeft - offsetRight;
                break;
            case POINTPOS_CENTERTOP:
                cx = view.getWidth() / 2f + offsetLeft - offsetRight;
                break;
            default:
                cx = view.getWidth() - radius + offsetLeft - offsetRight;
                break;
        }
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
        if (innerPadding > 0 && innerPadding < radius) {
            paint.setColor(innerColor);
            canvas.drawCircle(cx, cy, radius - innerPadding, paint);
        }
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
        view.invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        view.invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        view.invalidate();
    }

    public void setInnerPadding(int innerPadding) {
        this.innerPadding = innerPadding;
        view.invalidate();
    }

    public void setPosition(PointPosition position) {
        this.position = position;
        view.invalidate();
    }

    public PointPosition getPosition() {
        return position;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        view.invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setOffsets(int offsetLeft, int offsetTop, int offsetRight, int offsetBottom) {
        this.offsetLeft = offsetLeft;
        this.offsetTop = offsetTop;
        this.offsetRight = offsetRight;
        this.offsetBottom = offsetBottom;
        view.invalidate();
    }
}
