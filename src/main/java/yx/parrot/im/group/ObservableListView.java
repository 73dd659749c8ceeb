/*
 * ListView that reports scroll changes to an optional ScrollCallback set through
 * setScrollCallBack. Each onScrollChanged passes the new vertical offset, whether it equals the
 * old one, and a dragging flag that is always false.
 */
package yx.parrot.im.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import yx.parrot.im.setting.ScrollCallback;

public class ObservableListView extends ListView {

	private ScrollCallback mCallbacks;

	public ObservableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollCallBack(ScrollCallback callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int i, int j, int k, int l) {
		super.onScrollChanged(i, j, k, l);

		// This is true when only the horizontal offset moved. For example, with j = 40 and l = 40
		// the callback gets 40, true, false; it is passed in the firstScroll position.
		boolean scrollOk = j == l;
		notifyScroll(j, scrollOk, false);
	}
	/**
	 * Without a callback set, scroll changes are dropped.
	 */
	private void notifyScroll(int scrollY,boolean firstScroll,boolean dragging){
		if(mCallbacks != null){
			mCallbacks.onScroll(scrollY, firstScroll, dragging);
		}
	}
}
