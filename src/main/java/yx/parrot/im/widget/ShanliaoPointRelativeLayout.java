/*
 * A RelativeLayout that draws an activity dot on top of its own content through a PointDrawer. The
 * constructor sets the defaults: a dot at the top centre, offset 13 dp left and 1 dp down, with a
 * themed colour and a small radius. onDraw hands the canvas to the drawer after the normal
 * drawing. The public setters and getters pass straight through to the drawer; setActivity()
 * decides whether the dot shows.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import yx.parrot.im.R;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;

public class ShanliaoPointRelativeLayout extends RelativeLayout {

    /**
     * Created at field initialisation, so it exists before the constructor body sets its defaults.
     */
    private PointDrawer pointDrawer = new PointDrawer(this);

    public ShanliaoPointRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The offsets are in pixels, converted from density-independent units, in left, top,
        // right, bottom order.
        pointDrawer.setOffsets(MediaViewUtils.dpToPx(13.0F), MediaViewUtils.dpToPx(1.0F), 0, 0);
        pointDrawer.setColor(ContextCompat.getColor(getContext(), R.color.clbg_activity_color));
        pointDrawer.setPosition(PointDrawer.PointPosition.POINTPOS_CENTERTOP);
        pointDrawer.setRadius(ScreenUtils.getPixelSize(getContext(), R.dimen.activitypoint_radius_small));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot is drawn after the layout's own onDraw, so it sits above the background.
        super.onDraw(canvas);
        if (pointDrawer != null) {
            pointDrawer.draw(canvas);
        }
    }

    public void setActivity(boolean isActivity) {
        pointDrawer.setActivity(isActivity);
    }

    public void setActivityPointColor(int color) {
        pointDrawer.setColor(color);
    }

    public void setActivityPointPosition(PointDrawer.PointPosition pos) {
        pointDrawer.setPosition(pos);
    }

    public void setActivityPointRadius(int pointRadius) {
        pointDrawer.setRadius(pointRadius);
    }

    /**
     * Values are in pixels, in left, top, right, bottom order.
     */
    public void setPointOffsets(int offsetLeft, int offsetTop, int offsetRight, int offsetBottom) {
        pointDrawer.setOffsets(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public void setActivityPointInnerColor(int pointInnerColor) {
        pointDrawer.setInnerColor(pointInnerColor);
    }

    public void setActivityPointInnerPadding(int pointInnerPadding) {
        pointDrawer.setInnerPadding(pointInnerPadding);
    }

    public int getActivityPointColor() {
        return pointDrawer.getColor();
    }

    public PointDrawer.PointPosition getActivityPointPosition() {
        return pointDrawer.getPosition();
    }

    public int getActivityPointRadius() {
        return pointDrawer.getRadius();
    }
}
