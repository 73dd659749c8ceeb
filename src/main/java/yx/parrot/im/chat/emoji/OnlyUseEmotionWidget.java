/*
 * Semi-transparent text input bar with an emoji panel, acting as an EmotionHost. initViews
 * inflates the layout and the plugin stub, whose ChatInputEmojiView gets this widget as host, then
 * wires the send button. setContentView must follow with the screen root, since it builds the
 * KeyboardToggler that sending, showKeyboardPanel, hidePanel and hideEmotionPanel depend on. Panel
 * and send events go to the EditListener, and a layout listener broadcasts keyboard show or hide
 * inferred from height changes.
 */
package yx.parrot.im.chat.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import parrot.im.utils.EmojiUtils;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;
import yx.parrot.im.widget.input.EmotionInputHelper;

public class OnlyUseEmotionWidget extends LinearLayout implements EmotionHost {

    private LayoutInflater inflater;
    private final Context context;
    private KeyboardToggler keyboardHelper;

    private EditTextWithByteCountCheck inputEdit;
    private Button sendButton;
    private LinearLayout emotionContainer;
    private ImageView emotionToggle;
    private ViewStub pluginStub;
    private View inflatedPlugin;
    private View pluginLayout;
    private View emotionLayout;
    private EditListener editListener;

    public OnlyUseEmotionWidget(Context context) {
        this(context, null);
    }

    public OnlyUseEmotionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        inflater.inflate(R.layout.only_emoji_layout, OnlyUseEmotionWidget.this, true);
        LinearLayout layout = this.findViewById(R.id.llDisplayLayout);

        inputEdit = this.findViewById(R.id.etInputMessage);
        inputEdit.setTextColor(Color.WHITE);
        emotionContainer = this.findViewById(R.id.flEmotion);
        emotionToggle = this.findViewById(R.id.ivShowEmotions);
        pluginStub = this.findViewById(R.id.viewstubPlugin);
        sendButton = this.findViewById(R.id.btnSave);
        layout.setAlpha(0.75f);

        inflatePlugin();
        bindSendButton();
    }
    public void setContentView(View layout) {
        // The context must be an Activity or the cast fails; emotionLayout and pluginLayout
        // already exist because initViews inflated them.
        keyboardHelper = KeyboardToggler.create((Activity) context)
                .setAnchorView(layout)
                .setEditText(inputEdit)
                .bindToggle(emotionContainer, emotionToggle)
                .setPanelViews(emotionLayout, pluginLayout).setPanelListener(new KeyboardToggler.KeyboardPanelListener() {
                    @Override
                    public void onPanelOpened() {
                        if (editListener != null) {
                            editListener.onPanelShow();
                        }
                    }

                    @Override
                    public void onPanelClosed() {
                        // Skips the hide notice while the emoji panel is showing, so closing the
                        // keyboard to open emojis is not reported as a hide.
                        if (editListener != null && !emotionLayout.isShown()) {
                            editListener.onPanelHide();
                        }
                    }
                }).setAdjustResize();
    }

    private void bindSendButton() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever input surface is up before sending; the emoji panel is only
                // reported as hidden, not hidden here.
                if (keyboardHelper.isKeyboardShown()) {
                    keyboardHelper.hideKeyboard();
                } else {
                    if (emotionLayout.isShown()) {
                        if (editListener != null) {
                            editListener.onPanelHide();
                        }
                    }
                }
                if (editListener != null) {
                    // The raw text is passed on; this method does not clear the field.
                    editListener.onSend(inputEdit.getText().toString());
                }
            }
        });
    }

    private void inflatePlugin() {
        // The stub is inflated at most once, and both panels start GONE.
        if (inflatedPlugin == null) {
            inflatedPlugin = pluginStub.inflate();
            pluginLayout = inflatedPlugin.findViewById(R.id.llPluginLayout);
            emotionLayout = inflatedPlugin.findViewById(R.id.llEmotionLayout);
            pluginLayout.setVisibility(View.GONE);
            emotionLayout.setVisibility(View.GONE);
            ChatInputEmojiView layout = inflatedPlugin.findViewById(R.id.viewBottomBar);
            layout.setEmotionChatWidget(this);

            // Constructed for its effect on inputEdit; no reference is kept.
            new EmotionInputHelper(inputEdit);
        }
    }

    public void addKeyboardListener(LinearLayout inputContainer) {
        if (inputContainer != null) {
            // Removing first keeps a repeated call from adding the listener twice.
            removeKeyboardListener(inputContainer);
            inputContainer.addOnLayoutChangeListener(keyboardListener);
        }
    }
    public void removeKeyboardListener(LinearLayout inputContainer) {
        if (inputContainer != null) {
            inputContainer.removeOnLayoutChangeListener(keyboardListener);
        }
    }

    private OnLayoutChangeListener keyboardListener = new OnLayoutChangeListener() {
        // One Intent is reused for every broadcast; its KEYBOARD_SHOW extra is overwritten each
        // time.
        final Intent showIntent = new Intent("KEYBOARD_SHOW_ACTION");

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A zero oldBottom, as on a first layout, is skipped.
            if (oldBottom > 0) {
                int offset = Math.abs(bottom - oldBottom);
                // Only shifts between 20% and 100% of screen height count as the keyboard: on a
                // 2000 px screen a 600 px shift qualifies, a 300 px one does not. The bottom
                // moving up means the keyboard appeared.
                if (offset > ScreenUtils.getScreenHeight() * 0.20 && offset < ScreenUtils.getScreenHeight()) {
                    if (bottom > oldBottom) {
                        showIntent.putExtra("KEYBOARD_SHOW", false);
                        BroadcastHelper.getInstance().sendBroadcast(showIntent);
                    } else if (bottom < oldBottom) {
                        showIntent.putExtra("KEYBOARD_SHOW", true);
                        BroadcastHelper.getInstance().sendBroadcast(showIntent);
                    }
                }
            }
        }
    };
    public String getText() {
        return inputEdit != null ? inputEdit.getText().toString() : null;
    }

    public void setText(String message){
        if(inputEdit!=null){
            if(StringUtils.isEmpty(message)){
                inputEdit.setText("");
            }else{
                // Emoji spans are built at the input's text size before the text is set.
                Editable ed = toEditable(message);
                inputEdit.setText(ed);
                // The cursor goes to the trimmed length: for "hi  " it lands at 2, before the
                // trailing spaces.
                inputEdit.setSelection(message.trim().length());
            }
        }
    }

    private Editable toEditable(String message){
        // A throwaway EditText turns the text into emoji spans without touching the visible field.
        EditText editText= new EditText(context);
        editText.setText(message, TextView.BufferType.SPANNABLE);
        editText.getPaint().setTextSize(inputEdit.getPaint().getTextSize());
        EmojiUtils.refreshEditTextSpans(editText, true);
        return editText.getEditableText();
    }

    public void showKeyboardPanel() {
        // Needs setContentView to have run, since keyboardHelper is created there.
        keyboardHelper.unregister();
        keyboardHelper.register();
        keyboardHelper.showKeyboard();
    }

    public void hidePanel() {
        keyboardHelper.unregister();
    }

    public void hideEmotionPanel() {
        // Acts only while the emoji panel is visible: hides both panels, resets the toggle icon
        // and closes the keyboard.
        if (emotionLayout.getVisibility() == View.VISIBLE) {
            emotionLayout.setVisibility(View.GONE);
            pluginLayout.setVisibility(View.GONE);
            emotionToggle.setBackgroundResource(R.drawable.ml_btn_chat_smily_off);
            keyboardHelper.hideKeyboard();
        }
    }

    public void setEditWidgetListener(EditListener listener) {
        editListener = listener;
    }

    @Override
    public EditTextWithByteCountCheck getEdtMessageContent() {
        return inputEdit;
    }

    @Override
    public boolean checkLimit() {
        // Always true, which makes ChatInputEmojiView set the emoji list provider disabled for
        // this host.
        return true;
    }

    @Override
    public boolean handleEmotion(ChatMessage message) {
        // Emotions picked in the grid are not acted on here.
        return false;
    }

    public interface EditListener {
        void onPanelShow();

        void onPanelHide();

        void onSend(String text);

    }
}
