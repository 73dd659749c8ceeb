/*
 * A settings row showing a cache entry's title, its formatted size and a check box, inflated only
 * by the three-argument constructor. Rows with a positive size start checked. Callers flip the box
 * with toggleChecked() and read back a signed size from getCheckSize().
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import parrot.im.utils.FileUtils;

public class SettingCacheItem extends RelativeLayout{
	private LinearLayout ll_main;
	private CheckBox cb_check;
	private TextView tv_title;
	private TextView tv_size;
	
	private long size;

	/**
	 * Does not inflate the layout, so every child field stays null.
	 */
	public SettingCacheItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SettingCacheItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SettingCacheItem(Context context, String title, long size) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.setting_cache_item, this);

		ll_main = (LinearLayout) rowView.findViewById(R.id.rootLayout);
		cb_check = (CheckBox) rowView.findViewById(R.id.check);
		tv_title = (TextView) rowView.findViewById(R.id.tvTitle);
		tv_size = (TextView) rowView.findViewById(R.id.tvSize);

		tv_title.setText(title);
		this.size = size;
		tv_size.setText(FileUtils.formatFileSize(size));
		
		// An empty entry (size 0 or less) starts unchecked.
		if (this.size > 0) {
			cb_check.setChecked(true);
		} else {
			cb_check.setChecked(false);
		}
	}
	
	public LinearLayout getRootLayout(){
    	return ll_main;
    }
	
	public void toggleChecked() {
		if(cb_check.isChecked()) {
			cb_check.setChecked(false);
		}else{
			cb_check.setChecked(true);
		}
	}
	
	/**
	 * Returns the size when checked and its negative otherwise: 2048 gives 2048 or -2048. Summing
	 * rows therefore gives the checked total minus the unchecked total.
	 */
	public long getCheckSize() { 
		if (cb_check.isChecked()){
			return this.size;
		} else {
			return -this.size;
		}
	}
	
	public String getName() {
		return tv_title.getText().toString();
	}
	
	/**
	 * Writes the number as a plain decimal string; the stored size used by getCheckSize() stays
	 * unchanged.
	 */
	public void setSize(long size) {
		tv_size.setText(String.valueOf(size));
	}
	
	public boolean isChecked() {
		return cb_check.isChecked();
	}
}
