/*
 * Builds a horizontal row of text tabs from a string array. Each tab has its own state-dependent
 * background and text color, a divider sits between neighbours, and only the outer ends have
 * rounded corners. The first tab starts selected. A click finds the tab by its title, selects it,
 * deselects the others and reports its position to the listener, counting from 1.
 */
package yx.parrot.im.chat.forward;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import parrot.im.utils.DrawableUtils;
import parrot.im.utils.MediaViewUtils;

public class ForwardTab extends LinearLayout implements View.OnClickListener {

    private OnTabSelectedListener listener;
    private Context context;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Tab titles. onClick matches the clicked text against this array and uses the same index into
     * tabViews, so the two must stay in the same order.
     */
    private String[] items = new String[] {};
    /**
     * Only the text views, in order, with dividers excluded.
     */
    private List<View> tabViews = new ArrayList<>();


    public ForwardTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Tabs are appended to the existing children and to tabViews; neither is cleared first.
     */
    public void setData(String[] data){
        this.items = data;
        buildTabs();
    }

    private void addDivider() {
        View divider = new View(context);
        LayoutParams divideParam = new LinearLayout.LayoutParams(MediaViewUtils.dpToPx(1.0F), LayoutParams.MATCH_PARENT);
        divider.setBackgroundColor(getResources().getColor(R.color.blue_font_color));
        divider.setLayoutParams(divideParam);
        addView(divider);
    }

    private void buildTabs(){
        //add background to tabs
        setBackgroundResource(R.drawable.forward_tab_background);
        for (int i = 0; i < items.length; i++) {
            boolean isStart = i == 0;
            boolean isEnd = i == items.length - 1;
            // Every tab except the last gets a divider after it: three items give tab, divider,
            // tab, divider, tab.
            if (isEnd || items.length == 1) {
                addTab(items[i], isStart, isEnd, false);
            } else {
                addTab(items[i], isStart, isEnd, true);
            }
        }

        if(tabViews.size() > 0) {
            // default selects first tab
            tabViews.get(0).setSelected(true);
        }
    }

    private void addTab(String tabName, boolean isStart, boolean isEnd, boolean addDivider) {
        int normalTextColor = getResources().getColor(R.color.white);
        int selectedTextColor = getResources().getColor(R.color.blue_font_color);

        //添加tab title
        TextView tabView = new TextView(getContext());
        tabView.setText(tabName);
        tabView.setTextColor(DrawableUtils.createSelectorColorList(normalTextColor, selectedTextColor));
        // Each tab is 74 by 30 dp, with 1 dp above and below.
        LayoutParams textParams = new LayoutParams(MediaViewUtils.dpToPx(74.0F), MediaViewUtils.dpToPx(30.0F));
        textParams.bottomMargin = MediaViewUtils.dpToPx(1.0F);
        textParams.topMargin = MediaViewUtils.dpToPx(1.0F);
        tabView.setLayoutParams(textParams);
        tabView.setGravity(Gravity.CENTER);
        addView(tabView);

        //add divider between two tabs
        if (addDivider) {
            addDivider();
        }

        float radius = MediaViewUtils.dpToPx(5.0F);

        //setup parameters
        float[] radii;
        GradientDrawable normalDrawable = new GradientDrawable();
        if (isStart && isEnd) {
            // textParams is the object the view already holds, so margins set after
            // setLayoutParams still apply at layout.
            textParams.leftMargin = MediaViewUtils.dpToPx(1.0F);
            textParams.rightMargin = MediaViewUtils.dpToPx(1.0F);
            // GradientDrawable reads the eight radii as x/y pairs for top-left, top-right,
            // bottom-right and bottom-left. A single tab rounds all four corners, the first tab
            // its left pair, the last tab its right pair, and middle tabs none.
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else if (isStart) {
            textParams.leftMargin = MediaViewUtils.dpToPx(1.0F);
            radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        } else if (isEnd) {
            textParams.rightMargin = MediaViewUtils.dpToPx(1.0F);
            radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        }else {
            radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
        normalDrawable.setCornerRadii(radii);
        normalDrawable.setColor(getResources().getColor(R.color.white));

        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setCornerRadii(radii);
        selectedDrawable.setColor(getResources().getColor(R.color.blue_font_color));

        // Both backgrounds share the same radii and differ only in color, so the shape stays the
        // same when selection changes.
        tabView.setBackgroundDrawable(DrawableUtils.createStateDrawable(selectedDrawable, normalDrawable));
        tabView.setOnClickListener(this);
        tabView.setSelected(false);
        tabViews.add(tabView);
    }

    @Override
    public void onClick(View view) {
        // Dividers are plain Views and never get this listener, so only the tabs built here reach
        // this method.
        if (view instanceof TextView) {
            String selectedTitle = ((TextView) view).getText().toString();
            // With no listener set, a click changes no selection at all.
            if (listener != null) {
                for (int i = 0; i < items.length; i++) {
                    if (StringUtils.isEqual(selectedTitle, items[i])) {
                        // Positions are 1-based: tapping the second of three tabs reports 2. With
                        // equal titles, as in {"A","B","A"}, tapping either "A" reports 1 and 3,
                        // and the other "A" tab keeps its state.
                        listener.onTabSelected(i + 1);
                        view.setSelected(true);
                    } else {
                        tabViews.get(i).setSelected(false);
                    }
                }
            }
        }
    }
}
