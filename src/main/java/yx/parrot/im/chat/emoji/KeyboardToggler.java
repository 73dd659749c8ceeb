/*
 * Switches a chat input between the system soft keyboard and an in-app panel (contentView) that
 * uses the same space, and keeps a bottom view's margin matched to the keyboard state. An instance
 * comes from create(activity) and is configured with chained setters. setPanelViews must run
 * before the edit-text touch handler or the toggle fires, because both read contentView. Before a
 * switch, shrinkAnchor fixes the anchor view at its current pixel size with weight 0; a keyboard
 * broadcast received after register() sets the weight back to 1. A global layout watcher on
 * rootLayout, added lazily, sets the bottom view's margin. Keyboard visibility is measured from
 * the window's visible frame each time it is asked for, not tracked.
 */
package yx.parrot.im.chat.emoji;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.PreferenceStore;

import yx.parrot.im.R;
import yx.parrot.im.chat.FullScreenImageView;
import parrot.im.utils.MediaViewUtils;

public class KeyboardToggler {

	private View contentView;
	private View panelBar;
	private View bottomView;

	private InputMethodManager inputMethodManager;
	private Activity activity;
	private EditText editText;
	/**
	 * Set only by register and cleared by unregister, so the receiver is unregistered at most once
	 * per registration.
	 */
	private boolean registered = false;
	private KeyboardPanelListener panelListener;
	private FrameLayout frameLayout;
	private LinearLayout rootLayout;
	// 键盘监听广播
	private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				boolean isShowKeyboard = intent.getBooleanExtra("KEYBOARD_SHOW", false);
				restoreAnchorWeight();
				addLayoutWatcher();
				if (!isShowKeyboard) {
					if (panelListener != null)
						panelListener.onPanelClosed();
				}
			}
		}
	};

	private View anchorView;
	private ImageView toggleIcon;

	private LayoutChangeWatcher layoutWatcher;

	public interface KeyboardPanelListener {
		void onPanelOpened();
		void onPanelClosed();
	}

	private KeyboardToggler() {
	}

	/**
	 * The constructor is private, so every instance comes through here with its activity and
	 * InputMethodManager already set.
	 */
	public static KeyboardToggler create(Activity activity) {
		KeyboardToggler manager = new KeyboardToggler();
		manager.activity = activity;
		manager.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		return manager;
	}

	public KeyboardToggler setAnchorView(View anchorView) {
		this.anchorView = anchorView;
		return this;
	}

	public KeyboardToggler setPanelViews(View contentView, View panelBar) {
		this.contentView = contentView;
		this.panelBar = panelBar;
		return this;
	}

	public KeyboardToggler setEditText(EditText editText) {
		this.editText = editText;
		// Focus is taken as soon as the edit text is set. On finger-up while the panel is visible,
		// the anchor is frozen and the panel is swapped for the keyboard. Returning false leaves
		// normal EditText touch handling, such as cursor placement, in place.
		this.editText.requestFocus();
		this.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (contentView.isShown()) {
						shrinkAnchor();
						hidePanel(true);
					}
				}
				return false;
			}
		});
		return this;
	}

	public KeyboardToggler bindToggle(View toggle, ImageView toggleIcon) {
		this.toggleIcon = toggleIcon;
		// The click has three cases. If the panel is visible, the anchor is frozen, the panel
		// hides and the keyboard shows. If only the keyboard is up, the anchor is frozen and the
		// panel is shown, which hides the keyboard. If neither is shown, the panel opens and
		// onPanelOpened is reported; this is the only place that reports an opening.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addLayoutWatcher();
				if (contentView.isShown()) {
					shrinkAnchor();
					hidePanel(true);
				} else {
					if (isKeyboardShown()) {
						shrinkAnchor();
						showPanel();
					} else {
						showPanel();
						if (panelListener != null)
							panelListener.onPanelOpened();
					}
				}

			}
		});
		return this;
	}

	public KeyboardToggler setBottomView(View dm) {
		this.bottomView = dm;
		return this;
	}


	public KeyboardToggler setPanelListener(KeyboardPanelListener listener) {
		this.panelListener = listener;
		return this;
	}


	public KeyboardToggler register() {
		IntentFilter filter = new IntentFilter("KEYBOARD_SHOW_ACTION");
		BroadcastHelper.getInstance().registerReceiver(keyboardReceiver, filter);
		this.registered = true;
		return this;
	}

	public KeyboardToggler setFrameLayout(FrameLayout frameLayout){
		this.frameLayout = frameLayout;
		return this;
	}

	public KeyboardToggler setRootLayout(LinearLayout rootLayout){
		this.rootLayout = rootLayout;
		return this;
	}

	public KeyboardToggler setAdjustResize() {
		// The window resizes when the keyboard opens, and the keyboard starts hidden.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return this;
	}

	public void unregister() {
		// The flag is cleared first, so repeated calls after one registration do nothing.
		if (keyboardReceiver != null && registered) {
			registered = false;
			BroadcastHelper.getInstance().unregisterReceiver(keyboardReceiver);
		}
	}

 	public void removeLayoutWatcher(){
		if (layoutWatcher != null && rootLayout != null) {
			// removeOnGlobalLayoutListener exists from API 16; older releases only have the
			// removeGlobalOnLayoutListener name.
			if (Build.VERSION.SDK_INT >= 16) {
				rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutWatcher);
			} else {
				rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutWatcher);
			}
		}
	}

	private void showPanel() {
		// The panel is sized to the stored keyboard height so it takes the keyboard's place. The
		// default is 0, and any value of 0 or less falls back to WRAP_CONTENT.
		int expectKeyboardHeight = PreferenceStore.getKeyboardHeight(0);
		hideKeyboard();
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.height = expectKeyboardHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expectKeyboardHeight;
		contentView.setLayoutParams(layoutParams);
		contentView.setVisibility(View.VISIBLE);
		if (panelBar != null) {
			panelBar.setVisibility(View.VISIBLE);
		}
		if (toggleIcon != null) {
			toggleIcon.setBackgroundResource(R.drawable.ml_keyboard);
		}
	}

	public void addLayoutWatcher(){
		// Added at most once, and only when both rootLayout and bottomView are set; otherwise this
		// does nothing.
		if (rootLayout != null && bottomView != null && layoutWatcher == null) {
			layoutWatcher = new LayoutChangeWatcher();
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);
		}
	}

	@SuppressLint("ResourceType")
	private void hidePanel(boolean showKeyboard) {
		// Acts only when the panel is visible. If the root view holds a FullScreenImageView under
		// the fixed id and the keyboard is about to show, that view receives the anchor's current
		// height through setIshowWhilt.
		if (contentView.isShown()) {
			FullScreenImageView fullScreenImageView = (FullScreenImageView) anchorView
					.getRootView().findViewById(89);
			if (fullScreenImageView != null) {
				int anchorHeight = anchorView.getHeight();
				if (showKeyboard) {
					fullScreenImageView.setIshowWhilt(anchorHeight);
				}
			}
			contentView.setVisibility(View.GONE);
			if (panelBar != null) {
				panelBar.setVisibility(View.GONE);
			}
			toggleIcon.setBackgroundResource(R.drawable.ml_btn_chat_smily_off);
			if (showKeyboard) {
				showKeyboard();
			}
		}
	}

	/**
	 * With weight 0 and its measured pixel size fixed, the anchor stops stretching into space that
	 * the panel or keyboard frees. The params are changed in place, so the change takes effect at
	 * the next layout pass.
	 */
	private void shrinkAnchor() {
		if (anchorView != null) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) anchorView.getLayoutParams();
			param.height = anchorView.getHeight();
			param.width = anchorView.getWidth();
			param.weight = 0;
		}
	}

	public void resetBottomMargin(){
		if (bottomView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
			// Sets the bottom margin back to zero.
			int marginBottom = MediaViewUtils.dpToPx(0);
			lp.bottomMargin = marginBottom;
			bottomView.setLayoutParams(lp);
		}
	}

	private void restoreAnchorWeight() {
		if (anchorView != null) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) anchorView.getLayoutParams();
			param.weight = 1;
		}
	}

	public void showKeyboard() {
		editText.requestFocus();
		// showSoftInput is posted so that it runs after the focus request has been processed.
		editText.post(new Runnable() {
			@Override
			public void run() {
				inputMethodManager.showSoftInput(editText, 0);
			}
		});
	}

	public void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public boolean isKeyboardShown() {
		return keyboardHeight() > 0;
	}

	/**
	 * Height is the real screen height minus the visible frame's bottom, minus the navigation bar
	 * from API 20. Anything below 20% of the screen counts as 0. With a 2000 px screen, a frame
	 * bottom of 1100 and a 100 px bar, the result is 800, above the 400 threshold, so 800 is
	 * returned. With a frame bottom of 1900, the result is 0.
	 */
	private int keyboardHeight() {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int screenHeight = screenHeight();
		int ret = screenHeight - rect.bottom;
		if (Build.VERSION.SDK_INT >= 20) {
			ret -= navigationBarHeight();
		}
		if (ret < screenHeight * 0.2) {
			ret = 0;
		}
		return ret;
	}

	private int screenHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// From API 17, getRealMetrics includes system decorations. Before that, only the
		// app-usable height is available.
		if (Build.VERSION.SDK_INT >= 17) {
			this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
		} else {
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		return displayMetrics.heightPixels;
	}



	@TargetApi(17)
	private int navigationBarHeight() {
		int realHeight, currentHeight;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		currentHeight = metrics.heightPixels;
		DisplayMetrics realMetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
		realHeight = realMetrics.heightPixels;
		if (realHeight > currentHeight) {
			return realHeight - currentHeight;
		}
		return 0;
	}
	/**
	 * 隐藏键盘面板
	 */
	public boolean hidePanelIfShown() {
		// Hides the panel without bringing up the keyboard, resets the margin and reports closing.
		// Returns true only if the panel had been visible.
		if (contentView != null && contentView.isShown()) {
			hidePanel(false);
			resetBottomMargin();
			if (panelListener != null) {
				panelListener.onPanelClosed();
			}
			return true;
		}
		return false;
	}

	/**
	 * 隐藏输入键盘或表情面板
	 */
	public void dismissKeyboardOrPanel() {
		// Returns early only when the panel was just hidden and no keyboard is up. In every other
		// case the keyboard is hidden and onPanelClosed is reported, including after
		// hidePanelIfShown has already reported it.
		if (hidePanelIfShown() && !isKeyboardShown())
			return;
		// 隐藏输入法
		hideKeyboard();
		if (panelListener != null) {
			panelListener.onPanelClosed();
		}
	}
	/**
	 * 切换表情面板和键盘
	 */
	public void togglePanel() {
		// With the panel visible, this swaps back to the keyboard. Otherwise it only shows the
		// keyboard.
		if (contentView != null && contentView.isShown()) {
			shrinkAnchor();
			resetBottomMargin();
			hidePanel(true);
		} else {
			showKeyboard();
		}
	}

	public boolean isActive() {
		// && binds tighter than ||, so this is true when the keyboard is shown or the panel is
		// visible.
		return isKeyboardShown() || contentView != null && contentView.isShown();
	}



	/**
	 * On each layout of rootLayout, with the screen rect's bottom at 0 or more, the bottom view's
	 * margin is set to 0 while the keyboard is up. When the keyboard is down, the margin is
	 * frameLayout's height, or 0 if frameLayout is not set. The params are written only when the
	 * value changes, because setLayoutParams requests another layout, which would fire this
	 * listener again.
	 */
	private class LayoutChangeWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

		public LayoutChangeWatcher() {
		}

		@Override
		public void onGlobalLayout() {
			Rect r = MediaViewUtils.getScreenRect(rootLayout);
			if (r.bottom >= 0) {
				int margin;
				if(isKeyboardShown()){   //键盘展示的时候 板块的高度
					margin = MediaViewUtils.dpToPx(0);
				}else{
					if(frameLayout == null){
						margin = MediaViewUtils.dpToPx(0);   //键盘完全收起的时候 板块居上的高度
					}else{
						margin = frameLayout.getHeight();
					}
				}
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
				if (lp.bottomMargin != margin) {
					lp.bottomMargin = margin;
					bottomView.setLayoutParams(lp);
				}
			}

		}
	}

}
