/*
 * Wraps the emoji input widget in a full-screen dialog with no dimming, so it can be shown over
 * any screen. The constructor inflates, binds views and then builds the dialog, in that order,
 * because the dialog's show listener uses the widget and root layout found while binding. Each
 * time the dialog is shown, the widget's keyboard panel opens and its keyboard listener attaches
 * to the root layout. The wrapper installed by setOnDismissListener reverses that before the
 * caller's listener runs. A text watcher keeps the typed text within 50 bytes.
 */
package yx.parrot.im.chat.emoji;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import yx.parrot.im.R;
import parrot.im.utils.AppUtils;

public class EmojiPopup {

	private OnlyUseEmotionWidget emotionWidget;
	Context context;
	private Dialog dialog;

	LinearLayout rootLayout;

	public EmojiPopup(final Context context) {
		this.context = context;
		View v = inflateView(context);
		bindViews(v);
		createDialog(v);
	}

	private View inflateView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.popup_emoji, null);
	}

	private void bindViews(View v) {
		rootLayout = (LinearLayout) v.findViewById(R.id.llRoot);
		View contentView = v.findViewById(R.id.contentView);
		// Any touch on the content area dismisses the popup. Returning false lets the touch still
		// reach the view.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		emotionWidget = (OnlyUseEmotionWidget) v.findViewById(R.id.emotionWidget);

		emotionWidget.setContentView(contentView);
		emotionWidget.getEdtMessageContent().addTextWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The limit counts bytes as AppUtils.getByteLength measures them, not characters.
				// When a change goes over 50, the span just inserted [start, start+count) is cut
				// out again. For example, with 48 bytes typed and a 4-byte insert at 10, the text
				// goes back to its earlier 48 bytes. If the text is still over 50 without that
				// span, it is left as it is.
				if (AppUtils.getByteLength(s.toString()) > 50) {
					String str = s.toString().substring(0, start) + s.subSequence(start + count, s.length());
					if (AppUtils.getByteLength(str) <= 50) {
						emotionWidget.getEdtMessageContent().setText(str);
						Selection.setSelection(emotionWidget.getEdtMessageContent().getText(), start); // 保持光标位置
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void createDialog(View v) {
		dialog = new Dialog(context, R.style.theme_fullScreen);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		// -1 is MATCH_PARENT for both width and height, so the dialog window covers the whole
		// screen.
		dialog.getWindow().setLayout(-1, -1);

		WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
		// FLAG_DIM_BEHIND is set with a dimAmount of 0, so the window behind is not darkened at
		// all.
		localLayoutParams.flags = localLayoutParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		localLayoutParams.dimAmount = 0.0F;
		dialog.getWindow().setAttributes(localLayoutParams);

		// Runs on every show. detachWidget undoes both steps when the dismiss wrapper fires.
		dialog.setOnShowListener(dialog -> {
			emotionWidget.showKeyboardPanel();
			emotionWidget.addKeyboardListener(rootLayout);
		});
	}

	/**
	 * Hides both panels and detaches the keyboard listener. It is called only from the wrapper
	 * installed by setOnDismissListener.
	 */
	private void detachWidget() {
		if (emotionWidget != null) {
			emotionWidget.hidePanel();
			emotionWidget.removeKeyboardListener(rootLayout);
			emotionWidget.hideEmotionPanel();
		}
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setText(String msg) {
		emotionWidget.setText(msg);
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		if (dialog != null) {
			// Replaces any earlier dismiss listener on the dialog. The widget is detached before
			// the caller's listener runs.
			dialog.setOnDismissListener(dialog1 -> {
				detachWidget();
				listener.onDismiss(dialog1);
			});
		}
	}

	public void setEditWidgetListener(OnlyUseEmotionWidget.EditListener listener) {
		// A null listener is ignored, so the widget keeps whatever listener it had.
		if (listener != null && emotionWidget != null) {
			emotionWidget.setEditWidgetListener(listener);
		}
	}

}
