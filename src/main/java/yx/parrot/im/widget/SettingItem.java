/*
 * A settings row with an icon, a title, a right arrow image, optional top and bottom dividers and
 * a badge. Only the eight-argument constructor inflates the layout and stores the row type and
 * click listener. A click on the content area swaps the icon to its pressed drawable and then
 * reports the row type and this item to the listener. The other setters toggle child visibility
 * after construction.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.listener.ItemClickListener;

public class SettingItem extends RelativeLayout {
    private ImageView iv_image;
    private TextView tv_title;
    private RelativeLayout ll_content;
    private View line;
    private View topline;
    private ActivityNumberTextView tv_newbadge;

    private Context mContext;
    private RowType row;
    private ImageView rightImage;

    private ItemClickListener clickListener;

    /**
     * Does not inflate the layout, so every child and the listener stay null.
     */
    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The two image ids are drawable resources: the first is shown at once, the second after a
     * click.
     */
    public SettingItem(Context context, int imgResId, int pressImgResId, String str, boolean isShowLine, boolean isShowTopLine, RowType rowType, ItemClickListener clickListener) {
        super(context);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.setting_item, this);

        ll_content = (RelativeLayout) findViewById(R.id.rlContent);
        iv_image = (ImageView) rowView.findViewById(R.id.ivImage);
        tv_title = (TextView) rowView.findViewById(R.id.tvTitle);
        rightImage = (ImageView) rowView.findViewById(R.id.rightImage);

        topline = rowView.findViewById(R.id.layoutTopDivider);
        line = rowView.findViewById(R.id.layoutDivider);

        tv_newbadge = (ActivityNumberTextView) rowView.findViewById(R.id.tvNewView);

        // setBackground exists only from API 16; older versions fall back to setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            iv_image.setBackground(ContextCompat.getDrawable(mContext, imgResId));
        } else {
            iv_image.setBackgroundDrawable(ContextCompat.getDrawable(mContext, imgResId));
        }
        tv_title.setText(str);

        this.row = rowType;
        this.clickListener = clickListener;

        // The right image starts visible; setRightImageVisible() can hide it later.
        rightImage.setVisibility(View.VISIBLE);

        if (isShowLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }

        if (isShowTopLine) {
            topline.setVisibility(View.VISIBLE);
        } else {
            topline.setVisibility(View.GONE);
        }

        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed drawable is set before the listener runs, and nothing shown here
                // puts the first image back.
                if (Build.VERSION.SDK_INT >= 16) {
                    iv_image.setBackground(ContextCompat.getDrawable(context, pressImgResId));
                } else {
                    iv_image.setBackgroundDrawable(ContextCompat.getDrawable(context, pressImgResId));
                }

                if (SettingItem.this.clickListener != null) {
                    // Passes the stored row type so one listener can tell which setting was
                    // clicked.
                    SettingItem.this.clickListener.itemOnClick(SettingItem.this.row, SettingItem.this);
                }
            }
        });
    }

    /**
     * setting item refresh
     */
    public void refresh() {
        // Cancels any pending long press and then hides and reshows the content, which forces it
        // to lay out and redraw.
        ll_content.cancelLongPress();
        ll_content.setVisibility(GONE);
        ll_content.setVisibility(VISIBLE);
    }

    public void reset() {
        this.refresh();
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    public SettingItem setRightImageVisible(boolean flag) {
        if (flag) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        return this;
    }

    public void setNewBadgeVisible(boolean visible) {
        tv_newbadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a raw View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void settopLineVisition(int visible) {
        this.topline.setVisibility(visible);
    }
}
