/*
 * A one-line settings row holding a single clickable title. It can only be made through the nested
 * builder, which gathers the text, row type, listener and an align-right flag and hands them to
 * the private constructor. Clicks on the title report the row type and this item to the listener.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.listener.ItemClickListener;

public class SettingSingleItem extends RelativeLayout {
    private TextView tv_title;

    private RowType row;
    private boolean alignRight;

    private ItemClickListener clickListener;

    /**
     * Does not inflate the layout, so tv_title stays null here.
     */
    public SettingSingleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingSingleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private SettingSingleItem(Context context, SettingSingleItemBuilder builder) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.single_setttint_text_layout, this);
        tv_title = (TextView) rowView.findViewById(R.id.tvTitle);
        // A null text keeps whatever text the layout file gives the title.
        if (builder.text != null) {
            tv_title.setText(builder.text);
        }
        clickListener = builder.clickListener;
        row = builder.row;
        // Only the title text is clickable, not the whole row; with no listener a click does
        // nothing.
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.itemOnClick(row, SettingSingleItem.this);
                }
            }
        });

        alignRight = builder.alignRight;
        if (alignRight) {
            // Works on the title's existing RelativeLayout params: it pins the title to the right
            // edge and sets right and bottom margins from dimension resources, with no left or top
            // margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.right_margin), getResources().getDimensionPixelSize(R.dimen.bottom_row_space));
            tv_title.setLayoutParams(layoutParams);
        }
    }

    public void setTextView(String str) {
        tv_title.setText(str);
    }

    public void setTextViewEnabled(boolean enable) {
        tv_title.setEnabled(enable);
    }

    /**
     * Fields default to false and null, so an unconfigured builder makes a left-aligned row with
     * no text change and no click handling.
     */
    public static class SettingSingleItemBuilder {

        private boolean alignRight;
        private String text;
        private RowType row;
        private ItemClickListener clickListener;

        public SettingSingleItemBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SettingSingleItemBuilder setRow(RowType row) {
            this.row = row;
            return this;
        }

        public SettingSingleItemBuilder setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public SettingSingleItemBuilder setAlignRight(boolean alignRight) {
            this.alignRight = alignRight;
            return this;
        }

        /**
         * Each call makes a new row from the builder's current values, so one builder can produce
         * several rows.
         */
        public SettingSingleItem build(Context context) {

            return new SettingSingleItem(context, this);

        }

    }
}
