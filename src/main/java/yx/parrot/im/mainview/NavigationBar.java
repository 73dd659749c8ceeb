package yx.parrot.im.mainview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.widget.NavigationBarButton;

/**
 * The title bar of a ShanLiaoActivity: a left menu area (back button), a centred title (optionally
 * with an icon or a custom view) and a right menu area with an optional search icon.
 */
public class NavigationBar extends RelativeLayout {

    private final RelativeLayout leftMenuBar;
    private final RelativeLayout rightMenuBar;
    private final RelativeLayout centerViewRoot;
    private final LinearLayout titleContent;
    private final TextView titleView;
    private final ImageView titleIcon;
    private final ImageView ivSearch;

    public NavigationBar(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_style_color));
        int barHeight = dp(48.0F);

        leftMenuBar = new RelativeLayout(context);
        leftMenuBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftMenuBar, lp);

        rightMenuBar = new RelativeLayout(context);
        rightMenuBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rp.addRule(ALIGN_PARENT_RIGHT);
        rp.addRule(CENTER_VERTICAL);
        addView(rightMenuBar, rp);

        ivSearch = new ImageView(context);
        ivSearch.setScaleType(ImageView.ScaleType.CENTER);
        ivSearch.setImageResource(R.drawable.common_search);
        ivSearch.setVisibility(View.GONE);
        RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams(barHeight, barHeight);
        sp.addRule(LEFT_OF, rightMenuBar.getId());
        sp.addRule(CENTER_VERTICAL);
        addView(ivSearch, sp);

        centerViewRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        cp.leftMargin = barHeight;
        cp.rightMargin = barHeight;
        addView(centerViewRoot, cp);

        titleContent = new LinearLayout(context);
        titleContent.setOrientation(LinearLayout.HORIZONTAL);
        titleContent.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tp.addRule(CENTER_IN_PARENT);
        centerViewRoot.addView(titleContent, tp);

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleContent.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleIcon = new ImageView(context);
        titleIcon.setVisibility(View.GONE);
        titleContent.addView(titleIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void putOnly(RelativeLayout bar, View view) {
        bar.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.addRule(CENTER_VERTICAL);
            bar.addView(view, p);
        }
    }

    public void setLeftMenu(NavigationBarButton menu) {
        putOnly(leftMenuBar, menu);
    }

    public void setRightMenu(NavigationBarButton menu) {
        putOnly(rightMenuBar, menu);
    }

    /** Replaces the title with a custom view. */
    public void setCenterMenu(NavigationBarButton menu) {
        titleContent.setVisibility(View.GONE);
        for (int i = centerViewRoot.getChildCount() - 1; i >= 0; i--) {
            if (centerViewRoot.getChildAt(i) != titleContent) {
                centerViewRoot.removeViewAt(i);
            }
        }
        if (menu != null) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.addRule(CENTER_IN_PARENT);
            centerViewRoot.addView(menu, p);
        }
    }

    private void showTitle(CharSequence title) {
        for (int i = centerViewRoot.getChildCount() - 1; i >= 0; i--) {
            if (centerViewRoot.getChildAt(i) instanceof NavigationBarButton) {
                centerViewRoot.removeViewAt(i);
            }
        }
        titleContent.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.GONE);
        titleView.setOnClickListener(null);
        titleView.setText(title == null ? "" : title);
    }

    public void setShanliaoTitle(String title) {
        showTitle(title);
    }

    public void setShanliaoTitle(CharSequence title) {
        showTitle(title);
    }

    public void setShanliaoTitle(int titleRes) {
        showTitle(getContext().getString(titleRes));
    }

    public void setTitleWithIcon(String title, int drawableId, View.OnClickListener listener) {
        showTitle(title);
        titleIcon.setImageResource(drawableId);
        titleIcon.setVisibility(View.VISIBLE);
        titleContent.setOnClickListener(listener);
    }

    public void setClickableTitle(String title, View.OnClickListener listener) {
        showTitle(title);
        titleView.setOnClickListener(listener);
    }

    public void setNavigationBarColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public RelativeLayout getLeftMenuBar() {
        return leftMenuBar;
    }

    public RelativeLayout getRightMenuBar() {
        return rightMenuBar;
    }

    public RelativeLayout getCenterViewRoot() {
        return centerViewRoot;
    }

    public LinearLayout getTitleContent() {
        return titleContent;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getIvSearch() {
        return ivSearch;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
