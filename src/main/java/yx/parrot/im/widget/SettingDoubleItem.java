/*
 * A settings row with a title and a value text, inflated from a fixed layout by both constructors.
 * Only the value text can be changed afterwards, through setContent() or the returned TextView.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;

public class SettingDoubleItem extends RelativeLayout {
    private RelativeLayout ll_content;
    private TextView tv_title;
    private TextView tv_value;

    public SettingDoubleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout and returns this view itself, so looking up
        // children on rowView or on this finds the same views.
        View rowView = inflater.inflate(R.layout.double_setting_text_layout, this);

        ll_content = (RelativeLayout) findViewById(R.id.rlContent);
        tv_title = (TextView) rowView.findViewById(R.id.tvTitle);
        tv_value = (TextView) rowView.findViewById(R.id.tvValue);
    }

    public SettingDoubleItem(Context context, AttributeSet attrs) {
        // Uses defStyle 0 and then repeats the same inflation as the three-argument constructor.
        super(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.double_setting_text_layout, this);

        ll_content = (RelativeLayout) findViewById(R.id.rlContent);
        tv_title = (TextView) rowView.findViewById(R.id.tvTitle);
        tv_value = (TextView) rowView.findViewById(R.id.tvValue);
    }

    public void setContent(String content) {
        tv_value.setText(content);
    }

    /**
     * Hands out the value view itself, so callers can style it beyond setContent().
     */
    public TextView getContentTextView() {
        return tv_value;
    }
}
