/*
 * Bottom input bar of a chat screen. It inflates the input layout and switches between text entry,
 * hold-to-talk, the emotion and plugin panels, a bot keyboard and a bar that blocks input. It
 * turns user actions into ChatMessage objects. Typed text, bot button actions, emotions and
 * locations pass through sendWithThrottle, which rate-limits them and hands accepted messages to
 * Observers through a ChatObservable. Picked images are handed to observers directly. The same
 * observable also carries PanelEvent values when panels open or close. Keyboard and panel
 * switching is delegated to a KeyboardToggler built in initPlugin, while other screens learn about
 * changes through app-wide broadcasts. The constructor wires all views and starts a bot-list load
 * 500 ms later, so room type and room id should be set right after construction.
 */
package yx.parrot.im.chat.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.platform.client.model.keyboard.KeyboardButton;
import com.core.api.model.bot.BotTextMessage;
import com.platform.client.model.keyboard.GeneralButton;
import com.platform.client.model.keyboard.PromptButton;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.LocationContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.core.data.chat.type.ChatType;
import com.chat.client.model.user.Contact;
import com.core.api.model.user.MentionUser;
import com.core.base.common.lib.config.AppConfig;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.PreferenceStore;
import yx.parrot.im.chat.ui.text.NameFormatter;
import com.lanvevo.android.util.NetworkUtils;
import com.lanvevo.android.util.ActivityState;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.ConversationFacade;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.contact.bot.BotContact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotRegistry;
import yx.parrot.im.bot.BotKeyboardView;
import yx.parrot.im.bot.BotListPopup;
import yx.parrot.im.bot.BotMessageFactory;
import yx.parrot.im.bot.model.BotAtInfo;
import yx.parrot.im.chat.AbstractPersonalChatActivity;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageFilter;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.Span;
import yx.parrot.im.chat.TransferActivity;
import app.parrot.im.chat.bottombar.BottomBarItem;
import app.parrot.im.chat.bottombar.IdNamePair;
import com.lanvevo.android.media.MediaItem;
import app.parrot.im.chat.bottombar.NewRecordPanel;
import app.parrot.im.chat.bottombar.PlusMenuController;
import app.parrot.im.chat.bottombar.SendContactActivity;
import yx.parrot.im.chat.bottombar.widget.MaxHeightScrollView;
import yx.parrot.im.chat.draft.ChatInputMessage;
import yx.parrot.im.chat.file.DocumentSelectActivity;
import yx.parrot.im.chat.globalaudio.call.AudioCallStarter;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.sdk.audio.check.AudioSdkChecker;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat.globalaudio.util.AudioStarter;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.location.GoogleMapActivity;
import yx.parrot.im.chat.location.SendLocationDetailAcitivity;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.chat.vibration.VibrationController;
import yx.parrot.im.group.CreateGroupChatActivity;
import yx.parrot.im.group.GroupPermissions;
import yx.parrot.im.group.groupinfo.InviteGroupMembersActivity;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.redpacket.RedPacketsGroupActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.text.SelectionRange;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.CaptureHelper;
import parrot.im.utils.EmojiUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.KeyboardUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.QuoteHelper;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.ChatListView;
import yx.parrot.im.widget.ChatObservable;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;
import yx.parrot.im.widget.edittext.VibrateDialogContent;
import yx.parrot.im.widget.input.EmotionInputHelper;

/**
 * 底部消息输入相关的View
 */
public final class ChatInputBottomWidget extends LinearLayout implements BotKeyboardView.OnBotButtonClickListener,
    BotListPopup.ItemClickListener, EmotionHost, MessageFilter {


    /**
     * Input states of the bar. applyChatInputType shows the blocking bar for every value except
     * NORMAL, and only NORMAL counts as normal for isNormalMode, isNormalChatMode and canSend.
     */
    public enum ChatInputType {
        NORMAL,
        OPEN_BOT,
        BOT_LOG_OFF,
        NOT_IN, // 已经不再群聊
        PROHIBIT_SPEAK, // 聊全员禁言
        FORBID_SPEAK, // 禁言
        IN_BLACKLIST,//  在对方的黑名单中
        LOG_OFF,
        WAITING_FOR_LINK,   //私聊等待连接中
        SECURED_DELETE, // 对方删除了私密聊天
        OFFICIAL //公众号

    }

    /**
     * Values posted to observers. PluginOn is posted when the plus panel is shown, EmotionBarOn
     * when the toggler reports an opened panel, and Off when the plus menu is hidden or the
     * toggler reports a closed panel.
     */
    public enum PanelEvent {
        PluginOn, EmotionBarOn, Off
    }

    /**
     * Bot keyboard states for KEY bots. KEY_LIST offers the bot keyboard, KEYBOARD means it is on
     * screen, and NO hides the entry. iconRes is the drawable updateBotModeIcon puts on
     * orderModeIcon; NO carries 0.
     */
    public enum KeyboardMode {
        NO(0), KEYBOARD(R.drawable.ml_keyboard), KEY_LIST(R.drawable.ml_botkeyboard);

        final int iconRes;

        private KeyboardMode(int iconRes) {
            this.iconRes = iconRes;
        }
    }


    /**
     * Kind of bot bound to the chat. ORDER shows an icon that fills "/" into the input, KEY shows
     * a bot keyboard toggle, and NORMAL shows neither.
     */
    public enum BotType {
        NORMAL, ORDER, KEY
    }

    /**
     * Passed to setInputState to pick which of the send, progress, cancel and plus controls is
     * visible. finish and botInput produce the same layout.
     */
    public enum InputState {
        empty, normalInput, botInput, Loading, finish
    }

    /**
     * Acts only when voice mode is on, so in text mode it leaves the keyboard untouched. It runs
     * before text is inserted and when an emotion panel opens, so those actions always end in text
     * mode.
     */
    public void resetSwitchSound() {
        if (switchSoundOn) {
            switchSoundOn = false;
            switchVoiceMode(switchSoundOn);
        }
    }

    /**
     * True while the hold-to-talk view replaces the text input. The switch-sound button flips it
     * and resetSwitchSound clears it.
     */
    private boolean switchSoundOn;

    /**
     * Voice mode makes the input INVISIBLE, which keeps its space in the layout. It also hides the
     * bot keyboard, closes any keyboard or panel and drops a pending reply. Text mode shows the
     * input again and raises the soft keyboard if the toggler reports it hidden.
     */
    private void switchVoiceMode(boolean switchSoundOn) {
        if (switchSoundOn) {
            holdToTalkView.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(INVISIBLE);
            hideBotKeyboardArea();
            inputSwitchButton.setBackgroundResource(R.drawable.ml_keyboard);
            if (inputController != null) {
                inputController.dismissKeyboardOrPanel();
            }
            replyPanel.reset();
        } else {
            holdToTalkView.setVisibility(View.INVISIBLE);
            inputLayout.setVisibility(VISIBLE);
            inputSwitchButton.setBackgroundResource(R.drawable.ml_btn_personalchat_record__off);
            if(inputController!=null&&!inputController.isKeyboardShown() ){
                inputController.showKeyboard();
            }
        }
    }

    public void clearMentionText() {
        if (edtMessageContent.getText() != null && edtMessageContent.getTextString().length() > 0) {
            String text = edtMessageContent.getText().toString();
            if (text.startsWith("@") && text.indexOf(" ") > 1) {
                String startStirng;
                if (text.indexOf(" ") == text.length() - 1) {
                    startStirng = "";
                } else {
                    startStirng = text.substring(0, text.lastIndexOf(" ") + 1);
                }
                edtMessageContent.setText(startStirng);
                // If placing the cursor at the end throws, the field is cleared instead of keeping
                // the shortened text.
                try {
                    edtMessageContent.setSelection(startStirng.length());
                } catch (Exception e) {
                    edtMessageContent.setText("");
                }
            } else {
                edtMessageContent.setText("");
            }
        }
    }

    public void trimToMention() {
        if (edtMessageContent.getText() != null && edtMessageContent.getTextString().length() > 0) {
            String text = edtMessageContent.getText().toString();
            if (text.startsWith("@") && text.indexOf(" ") > 1) {
                String startStirng = text.substring(0, text.indexOf(" ") + 1);
                edtMessageContent.setText(startStirng);
            } else {
                edtMessageContent.setText("");
            }
        }
    }

    /**
     * Sends the plus button's screen rectangle as a PLUS_BTN_KEY broadcast. Left and top serve as
     * the position and half the width as the radius, so a 96 px wide button reports 48.
     */
    private void broadcastPlusButtonPos() {
        Rect rect = getPlusButtonPos();
        int posx = rect.left;
        int posy = rect.top;
        Intent intent = new Intent();
        intent.setAction("PLUS_BTN_KEY");
        intent.putExtra("PLUS_BTN_POSX", posx);
        intent.putExtra("PLUS_BTN_POSY", posy);
        intent.putExtra("PLUS_BTN_RADIU", rect.width() / 2);
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    // 消息输入界面整个根布局
    private FrameLayout inputBottomRoot;

    // 背景分割线
    private View divider;

    // 回复消息
    private ReplyView replyPanel;

    // 展示整个界面显示的内容包括表情和加号显示的内容
    private FrameLayout displayLayout;

    // 语音/键盘切换的容器
    private View switchSoundView;

    /**
     * Shows the keyboard icon in voice mode and the record icon in text mode. It is the visible
     * half of the switch-sound container.
     */
    private Button inputSwitchButton;

    /**
     * Bot mode icon next to the input. Its clicks go to orderClickListener, and updateBotModeIcon
     * decides its visibility and drawable.
     */
    private ImageView orderModeIcon;

    // 中间输入布局
    private RelativeLayout inputLayout;

    /**
     * Message field. release sets it to null, so methods that read it without a null check must
     * not run after release.
     */
    private EditTextWithByteCountCheck edtMessageContent;

    /**
     * Hold-to-talk surface. setNewRecordPanel routes its touch events to the record panel.
     */
    private TextView holdToTalkView;

    // 表情按钮的容器
    private LinearLayout showEmotionsButton;

    // 表情按钮的图标
    private ImageView showEmotionsIcon;

    // 右侧加按鈕的容器
    private LinearLayout plusLayout;

    // 加号按钮
    private Button pluginButton;

    /**
     * Visible when there is text to send, outside bot input mode. setInputState and
     * setSendButtonHide switch it.
     */
    private Button sendButton;

    /**
     * Shown only for InputState.Loading.
     */
    private RelativeLayout progressBar;

    /**
     * Its click clears the input back to the mention prefix via clearMentionText.
     */
    private Button cancelLoadingButton;

    /**
     * Container of the cancel button, shown for InputState.finish and botInput.
     * getCancelLoadingButton returns this container.
     */
    private RelativeLayout cancelLoadingLayout;

    // 底部布局
    private LinearLayout notInLayout;

    // 底部文案
    private TextView noSpeakText;

    // 包含键盘的父布局
    private MaxHeightScrollView keyParent;

    // 自定义键盘添加的view
    private BotKeyboardView botKeyboard;

    /**
     * Anchor view for the toggler. It must be set before initPlugin.
     */
    private View contentView;

    /**
     * Exists only after initPlugin has inflated the plugin stub.
     */
    private View pluginLayout;

    /**
     * Emotion panel container. It is null until initPlugin and is then handed to the toggler as
     * one of its two panels.
     */
    private View emotionLayout;

    /**
     * Plus menu, created in bindViews. It receives the group flag, chat info and feature switches
     * from this widget.
     */
    private PlusMenuController plusMenu;

    /**
     * Record panel supplied by the host. applyChatInputType and the text watcher call it without a
     * null check.
     */
    private NewRecordPanel newRecordPanel;

    public View getPluginLayout() {
        return pluginLayout;
    }

    /**
     * Emoji/gif view inside the plugin stub. It is null until initPlugin, and handleBackForEmotion
     * checks for that.
     */
    private ChatInputEmojiView bottomBarGifView;

    /**
     * UUID of the message that sendBotMessage fetches and quotes when an auto-handled bot button
     * is pressed.
     */
    private String replyMessageUuid;

    public LinearLayout getShowEmotionsButton() {
        return showEmotionsButton;
    }

    public TextView getTvNoSpeak() {
        return noSpeakText;
    }


    /**
     * The views are bound before the observable exists. Nothing run directly inside bindViews may
     * notify observers, and the delayed bot-list task does not notify either.
     */
    private void init() {
        bindViews();
        observable = new ChatObservable();
    }

    /**
     * Same flag as isPluginInited.
     */
    public boolean isPluginReady() {
        return pluginInited;
    }

    /**
     * Must be called before initPlugin, which hands this view to the toggler as its anchor.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Created by inflatePlugin, so it is null until initPlugin. Every later use checks for null
     * and becomes a no-op before then.
     */
    private KeyboardToggler inputController;

    // 目标ID
    protected long botId;

    /**
     * Must be set before an auto-handled GENERAL bot button is pressed, because sendBotMessage
     * calls attachQuote on it without a check.
     */
    protected QuoteHelper quoteHelper;

    /**
     * A ViewStub can be inflated only once, so initPlugin inflates only the first time. contentView and
     * newRecordPanel are passed to the toggler here, so they must be set before this call. The
     * context must be an Activity.
     */
    private void inflatePlugin() {
        // The stub is replaced by its inflated layout, so a second inflate would find no stub.
        // initPlugin prevents that with pluginInited.
        View root = ((ViewStub) findViewById(R.id.viewstubPlugin)).inflate();
        pluginLayout = root.findViewById(R.id.llPluginLayout);
        emotionLayout = root.findViewById(R.id.llEmotionLayout);
        bottomBarGifView = (ChatInputEmojiView) root.findViewById(R.id.viewBottomBar);
        // The emoji view gets this widget, which implements EmotionHost and sends emotions through
        // handleEmotion.
        bottomBarGifView.setEmotionChatWidget(this);
        new EmotionInputHelper(edtMessageContent);
        edtMessageContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence string, int start, int before, int count) {
                // Any edit made while the record panel is visible first resets the recording.
                if (newRecordPanel != null && newRecordPanel.isPanelVisible()) {
                    newRecordPanel.resetRecord();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the plus button and hides send, and any character does the
                // opposite. setSendButtonHide skips this while the activity is in bot input mode.
                setSendButtonHide(s.toString().length() == 0);
                setShowEmotionButtonMargin(s.toString().length() == 0);
                // Bot icons follow the text only in the NORMAL input type. Blocked states keep the
                // bar hidden anyway.
                if (isNormalChatMode()) {
                    switch (botType) {
                        // For KEY bots, typing closes the bot keyboard and hides its icon (mode
                        // NO). Clearing the text brings back KEY_LIST and its icon.
                        case KEY:
                            if (s.toString().isEmpty()) {
                                keyboardMode = KeyboardMode.KEY_LIST;
                            } else {
                                keyboardMode = KeyboardMode.NO;
                                hideBotKeyboardArea();
                            }
                            updateBotModeIcon();
                            break;
                        // ORDER bots show the slash icon only while the field is empty.
                        case ORDER:
                            if (s.toString().isEmpty()) {
                                MediaViewUtils.showViews(new View[]{orderModeIcon});
                            } else {
                                MediaViewUtils.hideViews(new View[]{orderModeIcon});
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field broadcasts ACTION_CLEAN_AT_LIST with IS_NEED_CLEAN_AT_LIST
                // set to true, which tells listeners the typed mentions are gone.
                if (editable != null && editable.toString().length() == 0) {
                    Intent intent = new Intent("ACTION_CLEAN_AT_LIST");
                    intent.putExtra("IS_NEED_CLEAN_AT_LIST", true);
                    BroadcastHelper.getInstance().sendBroadcast(intent);
                }

            }

        });
        // The toggler is built from the context cast to Activity, wired to the emotion toggle,
        // both panels, the edit text and the layout roots, then registered. Its open and close
        // callbacks are reposted to the main thread before they touch views or notify observers.
        // An opened panel maps to notifyEmotionBarOn and a closed panel to PanelEvent.Off.
        inputController = KeyboardToggler.create((Activity) context).bindToggle(showEmotionsButton, showEmotionsIcon)
            .setPanelViews(emotionLayout, pluginLayout).setAnchorView(contentView).setBottomView(newRecordPanel)
            .setEditText(edtMessageContent).setRootLayout(plusLayout).setFrameLayout(inputBottomRoot).register()
            .setPanelListener(new KeyboardToggler.KeyboardPanelListener() {

                @Override
                public void onPanelOpened() {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyEmotionBarOn();
                        }
                    });

                }

                @Override
                public void onPanelClosed() {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePanelAfterClose();
                        }
                    });
                }
            }).setAdjustResize();

    }

    /**
     * Inflates chat_input_widget_new into this LinearLayout (attachToRoot is true) and looks up
     * each child by id. It runs once from the constructor, so the view fields are set before any
     * public method can run.
     */
    private void bindViews() {
        ((LayoutInflater) context.getSystemService("layout_inflater"))
            .inflate(R.layout.chat_input_widget_new, this, true);
        // ReplyView receives null for the activity when the host is not a ChatActivity.
        ChatActivity activity = context instanceof ChatActivity ? (ChatActivity) context : null;
        replyPanel = new ReplyView(findViewById(R.id.rlReplyRoot), activity);
        divider = findViewById(R.id.viewDivider);
        displayLayout = (FrameLayout) findViewById(R.id.flLayoutParent);
        switchSoundView = findViewById(R.id.rlSwitchSound);
        inputSwitchButton = (Button) findViewById(R.id.btnInputSwitch);
        orderModeIcon = (ImageView) findViewById(R.id.ivOrderMode);
        inputLayout = (RelativeLayout) findViewById(R.id.rlInputMessage);
        edtMessageContent = (EditTextWithByteCountCheck) findViewById(R.id.etInputMessage);
        // A transparent background lets the surrounding input layout provide the field's look.
        edtMessageContent.setBackgroundColor(getResources().getColor(R.color.transparent));
        holdToTalkView = (TextView) findViewById(R.id.tvHoldToTalk);
        showEmotionsButton = (LinearLayout) findViewById(R.id.llShowEmotions);
        showEmotionsIcon = (ImageView) findViewById(R.id.ivShowEmotions);
        plusLayout = (LinearLayout) findViewById(R.id.flPlus);
        pluginButton = (Button) findViewById(R.id.btnPlus);
        sendButton = (Button) findViewById(R.id.btnSend);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        cancelLoadingButton = (Button) findViewById(R.id.btnCancelLoading);
        cancelLoadingLayout = (RelativeLayout) findViewById(R.id.btnCancelLoadingLayout);
        notInLayout = (LinearLayout) findViewById(R.id.llNotIn);
        noSpeakText = (TextView) findViewById(R.id.tvNoSpeak);
        keyParent = (MaxHeightScrollView) findViewById(R.id.svKeyParent);
        inputBottomRoot = (FrameLayout) findViewById(R.id.flInputBottomViewRoot);
        // setRoomType and setGroupTarget forward chat details to this menu, so it must exist
        // before they are called.
        plusMenu = new PlusMenuController(context);
        bindListeners();
        bindFocusListener();
    }

    public ChatType getRoomType() {
        return roomType;
    }

    /**
     * Also tells the plus menu whether this is a group chat. It must run before applyChatInputType
     * is given a non-NORMAL type, which switches on roomType; a null enum in a Java switch throws
     * NullPointerException.
     */
    public void setRoomType(ChatType type) {
        this.roomType = type;
        plusMenu.setGroupChat(type == ChatType.GROUP_CHAT);
    }

    /**
     * 设置该某条消息为reply消息
     *
     * @param message 点击reply之后，将该条消息设置为input的播报消息
     */
    public void setReplyInfo(ChatMessage message) {
        // A non-null message puts the reply panel in INPUT state and null returns it to NORMAL.
        // The message, or null, is then handed to the panel.
        if (message != null) {
            replyPanel.setState(ReplyView.ReplyState.INPUT);
        } else {
            replyPanel.setState(ReplyView.ReplyState.NORMAL);
        }
        replyPanel.setReplyMessage(message);
    }

    public TextContent.QuotedMessage getReplyInfo() {
        return replyPanel.getReplyInfo();
    }

    /**
     * Keeps the cursor out of a protected range by moving it to the range end when it sits
     * strictly inside. With range 3–8, a cursor at 5 moves to 8, while a cursor at 3 or 8 stays
     * put.
     */
    public void setCursorIndex(SelectionRange range) {
        int selectionStart = edtMessageContent.getSelectionStart();
        if (selectionStart > range.getStart() && selectionStart < range.getEnd()) {
            edtMessageContent.setSelection(range.getEnd());
        }
    }

    /**
     * The D-pad key listener is attached 200 ms after the emotion button gains focus. It is
     * removed as soon as focus is lost.
     */
    private void bindFocusListener() {
        showEmotionsButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmotionsButton.setOnKeyListener(keyListener);
                        }
                    }, 200);

                } else {
                    showEmotionsButton.setOnKeyListener(null);
                }
            }
        });
    }

    // 根据输入状态切换发送、加载、取消和加号按钮
    public void setInputState(InputState state) {
        // Each listed state leaves exactly one of send, progress, cancel and plus visible. A null
        // state matches no branch and changes nothing.
        if (state == InputState.normalInput) {
            sendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            cancelLoadingLayout.setVisibility(View.GONE);
            plusLayout.setVisibility(View.GONE);
        } else if (state == InputState.Loading) {
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            cancelLoadingLayout.setVisibility(View.GONE);
            plusLayout.setVisibility(View.GONE);
        } else if (state == InputState.finish) {
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            cancelLoadingLayout.setVisibility(View.VISIBLE);
            plusLayout.setVisibility(View.GONE);
        } else if (state == InputState.botInput) {
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            cancelLoadingLayout.setVisibility(View.VISIBLE);
            plusLayout.setVisibility(View.GONE);
        } else if (state == InputState.empty) {
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            cancelLoadingLayout.setVisibility(View.GONE);
            plusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the cancel container, not the cancelLoadingButton field.
     */
    public RelativeLayout getCancelLoadingButton() {
        return cancelLoadingLayout;
    }

    /**
     * D-pad right or down releases the record panel when the emotion button has focus, send is
     * hidden and the panel is on screen. The release runs 100 ms later and the key is consumed.
     * Every other key or situation returns false, so normal handling continues.
     */
    private View.OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (sendButton != null && newRecordPanel != null && showEmotionsButton.isFocused() &&
                        !sendButton.isShown() && newRecordPanel.isShown()) {
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                newRecordPanel.release();
                            }
                        }, 100);
                        result = true;
                    }
            }
            return result;
        }

    };


    public void setBotId(long botId) {
        this.botId = botId;
    }


    /**
     * Stores the UUID that sendBotMessage later fetches and quotes. It must be set before an
     * auto-handled GENERAL button is pressed.
     */
    public void setReplyMessageUUid(String uuid) {
        this.replyMessageUuid = uuid;
    }

    /**
     * Closes the soft keyboard or open panel. Before initPlugin there is no toggler and this does
     * nothing.
     */
    public void hidePanelKeyboard() {
        if (inputController != null) {
            inputController.dismissKeyboardOrPanel();
        }

    }


    /**
     * Only disables the plus menu's transfer entry. It does not dismiss the popup.
     */
    public void hidePluginMenu() {
        plusMenu.disableTransfer();
    }

    /**
     * pluginInited makes repeated calls no-ops, because the stub can be inflated only once.
     */
    public void initPlugin() {
        if (!pluginInited) {
            inflatePlugin();
        }
        pluginInited = true;
    }


    /**
     * true rebuilds and shows the popup through resetPopup; false dismisses it.
     */
    public void setPluginMenuVisible(boolean visible) {
        if (plusMenu != null) {
            if (visible) {
                plusMenu.resetPopup();
            } else {
                plusMenu.dismissPopup();
            }
        }
    }


    public boolean isPluginInited() {
        return pluginInited;
    }

    /**
     * Reflects the height heuristic in setLayout, not the toggler. isKeyboardVisible asks the
     * toggler instead.
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }


    /**
     * Same test as isNormalChatMode.
     */
    public boolean isNormalMode() {
        return chatInputType == ChatInputType.NORMAL;
    }


    public boolean isNormalChatMode(){
        return chatInputType == ChatInputType.NORMAL;
    }


    /**
     * Returns false before initPlugin, because the toggler does not exist yet.
     */
    public boolean isKeyboardVisible() {
        return !(inputController == null || !inputController.isKeyboardShown());
    }

    /**
     * Search mode makes canSend return false, which blocks sendMentionMessage.
     */
    public void setIsSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }


    /**
     * Detaches and drops the edit text, then unregisters the toggler and its layout watcher. A
     * second call skips the text step because the field is already null.
     */
    public void release() {
        if (edtMessageContent != null) {
            edtMessageContent.clearFocus();
            inputLayout.removeView(edtMessageContent);
            edtMessageContent = null;
        }
        if (inputController != null){
            inputController.unregister();
            inputController.removeLayoutWatcher();
        }
    }

    /**
     * Observers receive each accepted outgoing ChatMessage as well as PanelEvent values, so they
     * must check the argument type.
     */
    public void addObserver(Observer o) {
        observable.addObserver(o);
    }

    /**
     * Only stores the type and leaves every view as it is. applyChatInputType both stores the type
     * and updates the views.
     */
    public void setChatInputType(ChatInputType type) {
        this.chatInputType = type;

    }

    public ChatInputType getChatInputType() {
        return chatInputType;
    }

    public void setQuoteMessageHelper(QuoteHelper quoteHelper) {
        this.quoteHelper = quoteHelper;

    }

    /**
     * showBotKeyboard reads these rows each time it runs, so a new set appears the next time the
     * bot keyboard opens.
     */
    public void setBotFunctionButtons(ImmutableList<ImmutableList<KeyboardButton>> buttonRows) {
        this.botButtonRows = buttonRows;

    }

    /**
     * false gives the bot keyboard area a fixed height equal to the saved soft-keyboard height
     * (see applyKeyboardHeight).
     */
    public void setIsKeyResize(boolean isKeyResize) {
        this.keyResize = isKeyResize;

    }

    /**
     * Only stores the type. updateBotModeIcon or applyChatInputType must run before the icon
     * matches it.
     */
    public void setBotType(BotType botType) {
        this.botType = botType;

    }

    public void setNormalHint() {
        this.edtMessageContent.setHint(R.string.chat_input_hint);
    }

    public void setDestructHint() {
        this.edtMessageContent.setHint(R.string.chat_message_will_destruct_after_read);

    }

    /**
     * Detects the soft keyboard from root layout changes. The first layout, with oldBottom 0, is
     * ignored, and only a bottom change larger than 20% and smaller than 100% of the screen height
     * counts. For example, on a 2000 px screen a bottom moving from 1800 to 1100 gives a diff of
     * 700, which is above 400, so the keyboard counts as shown and 700 is saved as its height. A
     * 300 px change is treated as an ordinary resize.
     */
    public void setLayout(LinearLayout rootView) {
        // One Intent is reused for every broadcast, and its KEYBOARD_SHOW extra is overwritten
        // each time.
        final Intent intent = new Intent("KEYBOARD_SHOW_ACTION");
        rootView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                if (oldBottom > 0) {
                    int diff = Math.abs(bottom - oldBottom);
                    if ((diff > ScreenUtils.getScreenHeight() * 0.2D)
                        && diff < ScreenUtils.getScreenHeight()) {
                        if (bottom > oldBottom) {
                            keyboardShown = false;
                            intent.putExtra("KEYBOARD_SHOW", false);
                            BroadcastHelper.getInstance().sendBroadcast(intent);
                        } else if (bottom < oldBottom) {
                            keyboardShown = true;
                            intent.putExtra("KEYBOARD_SHOW", true);
                            BroadcastHelper.getInstance().sendBroadcast(intent);
                            PreferenceStore.saveKeyboardHeight(diff);
                            // A group chat whose list loads in both directions returns to the
                            // bottom through backToBottom. Every other chat uses a plain scroll.
                            if (context instanceof GroupChatActivity
                                && ((GroupChatActivity) context).getChatListView().getMessageLoadMoreMode() ==
                                ChatListView.LoadMoreMode.TWO_DIRECTIONS) {
                                ((GroupChatActivity) context).backToBottom();
                            } else {
                                scrollChatToBottom(false);
                            }
                        }
                        // After either direction, KEY bots reconcile their keyboard mode with the
                        // new keyboard state.
                        updateKeyModeIcon();

                    }
                }

            }
        });

    }

    /**
     * Also routes hold-to-talk touches to the panel. Set it before initPlugin and before any
     * non-NORMAL applyChatInputType, because both use the panel.
     */
    public void setNewRecordPanel(NewRecordPanel panel) {
        this.newRecordPanel = panel;
        if (holdToTalkView != null) {
            holdToTalkView.setOnTouchListener(panel);
        }
    }

    /**
     * Start time of the current one-second sending window; -1 means nothing has been sent yet.
     */
    private long startCursor = -1;
    /**
     * Counter inside the current window, read by sendWithThrottle.
     */
    private int cursorPosition = -1;

    @Override
    public boolean accept(ChatMessage message) {
        return sendWithThrottle(message);
    }

    /**
     * The first message opens a window with the counter at 0 and is sent. A second message within
     * 1000 ms raises the counter to 1, passes the check, raises it to 2 and is sent. A third
     * raises it to 3, which is above 2, so a too-fast toast appears and false is returned without
     * notifying. Every later attempt in the window also counts and is refused, until one arrives
     * 1000 ms or more after the window start and opens a new window. Refused messages are dropped,
     * not queued, and callers use the result to decide whether to clear the input.
     */
    public boolean sendWithThrottle(ChatMessage message) {
        boolean result = true;
        if (startCursor < 0) {
            startCursor = System.currentTimeMillis();
            cursorPosition = 0;
        } else {
            long now = System.currentTimeMillis();
            if (now - startCursor < 1000) {
                cursorPosition++;
                if (cursorPosition > 2) {
                    ToastUtils.show(context, context.getString(R.string.toast_send_too_fast));
                    result = false;
                    return result;
                }
                cursorPosition++;
            } else {
                startCursor = System.currentTimeMillis();
                cursorPosition = 0;
            }
        }
        notifyMessage(message);
        return result;
    }


    /**
     * -1 means unset. onShake tests roomId > 0 to choose group vibration, and sendBotMessage and
     * reloadBotList query by this id.
     */
    private long roomId = -1;

    /**
     * -1 means unset. It is used for calls, cards, red packets, transfers, private vibration and
     * private bot messages.
     */
    private long targetUid = -1;

    public void setRoomId(long id) {
        this.roomId = id;
    }

    /**
     * Stores the target uid and name used by red packets, transfers and private vibration.
     */
    public void setTarget(long targetUid, String targetName) {
        this.targetUid = targetUid;
        this.targetName = targetName;

    }

    /**
     * Stores the uid and forwards the group id, uid and name to the plus menu. The targetName
     * field is not changed here.
     */
    public void setGroupTarget(long groupId, long targetUid, String targetName) {
        this.targetUid = targetUid;
        plusMenu.setChatInfo(groupId, targetUid, targetName);
    }

    private String targetName;


    private String userName; // 只适用于私密聊天

    public void setUserName(String userName) {
        this.userName = userName;


    }

    /**
     * setInputReply restores the draft's reply state and returns its text. Send stays hidden for
     * blank text, and only non-blank text is put back. The cursor goes to the trimmed length, so
     * "hi  " puts it at 2. Failures are logged and the field is left as it was.
     */
    public void applyDraft(ChatInputMessage chatInputMessage) {
        if (edtMessageContent != null) {
            String messageText = replyPanel.setInputReply(chatInputMessage);
            boolean isEmpty = messageText.trim().length() == 0;
            setSendButtonHide(isEmpty);
            if (!isEmpty) {
                try {
                    edtMessageContent.setText(copyEditable(messageText));
                    edtMessageContent.setSelection(messageText.trim().length());
                } catch (Exception ex) {
                    LogUtil.logError(ex);
                }
            }
        }
    }

    /**
     * A null draft leaves the input untouched.
     */
    public void setDraftIfPresent(ChatInputMessage inputMessage) {
        if (inputMessage != null) {
            applyDraft(inputMessage);
        }

    }

    // 将文本放入临时的EditText中，按输入框的字号生成Editable
    private Editable copyEditable(String draft) {
        // A throwaway EditText lets emoji spans be built at the real field's text size before its
        // Editable is copied into the input.
        EditText tmp = new EditText(context);
        tmp.setText(draft, TextView.BufferType.SPANNABLE);
        tmp.getPaint().setTextSize(edtMessageContent.getPaint().getTextSize());
        EmojiUtils.refreshEditTextSpans(tmp, true);
        return tmp.getEditableText();
    }

    /**
     * Host context. Many paths cast it to Activity, ShanLiaoActivity or ChatActivity, so the
     * widget has to live inside such an activity.
     */
    private Context context;

    /**
     * Created in bindListeners. notifyPlusTarget reuses its video-call handler.
     */
    private PlusMenuController.PlusMenuListener plusListener;

    /**
     * 构造方法，初始化类，然后进行相关的设置
     */
    public ChatInputBottomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ChatInputBottomWidget(Context context) {
        // Delegates with null attributes.
        this(context, null);
    }

    /**
     * Screen rectangle of the plus button, used for the position broadcast.
     */
    public Rect getPlusButtonPos() {
        return MediaViewUtils.getScreenRect(pluginButton);
    }

    public ChatInputEmojiView getChatBottomBarGifSubView() {
        return bottomBarGifView;
    }


    private View buildVibrateContent(Context context) {
        // A new content view is built for each vibration dialog. The view is then handed to the
        // vibration controller together with the dialog.
        return new VibrateDialogContent(context, R.layout.layout_vibrate_confirmation_dialog_content, 50).createView();
    }

    private VibrationController getVibrationController() {
        return VibrationController.getInstance();
    }

    private ContactFacade getVibrationFacade() {
        return ContactFacade.getInstance();
    }

    /**
     * Set once by initPlugin and never cleared.
     */
    private boolean pluginInited = false;

    /**
     * Written only by the layout listener in setLayout.
     */
    private boolean keyboardShown = false;

    protected boolean searchMode = false;

    /**
     * Created in init after bindViews.
     */
    private ChatObservable observable;

    /**
     * Starts at NO. The text watcher, the bot icon clicks, showBotKeyboard and the keyboard
     * callbacks move it between states.
     */
    private KeyboardMode keyboardMode = KeyboardMode.NO;

    private BotType botType = BotType.NORMAL;

    /**
     * Null until setRoomType. The delayed bot-list load skips when it is still null.
     */
    private ChatType roomType;

    public MaxHeightScrollView getSvKeyParent() {
        return keyParent;
    }

    /**
     * Rows handed to the bot keyboard each time showBotKeyboard runs.
     */
    private ImmutableList<ImmutableList<KeyboardButton>> botButtonRows;

    // 键盘是否需要resize
    private boolean keyResize = true;

    /**
     * When set, showPluginPanel disables transfer and hides shake in the plus menu.
     */
    private boolean isBot;

    public void setIsBot(boolean isBot) {
        this.isBot = isBot;
    }

    /**
     * Contact id that handlePrompt and handleGeneralAction look up. insertAtUser also broadcasts
     * it as the mention uid.
     */
    private long keyboardBotId;

    public void setKeyBoardBotId(long keyboardBotId) {
        this.keyboardBotId = keyboardBotId;
    }

    /**
     * Either replaces an existing mention in place (isUpdate) or inserts text plus a space at
     * beforePos. Both paths then focus the field, raise the keyboard and highlight text starting
     * at mentionStart.
     */
    public void insertText(String text, boolean isUpdate, int mentionStart, int mentionLen, int beforePos) {
        resetSwitchSound();
        String inputText = edtMessageContent.getText().toString();
        int position;
        if (isUpdate) {
            // Replacement happens only when the old mention still fits inside the text and starts
            // with '@'. Otherwise nothing is replaced, but focus and highlighting still run.
            if (inputText.length() > mentionStart + mentionLen) {
                if (inputText.charAt(mentionStart) == '@') {
                    // The end index mentionStart + mentionLen + 1 also covers the character after
                    // the mention. With "@Al hi", start 0 and length 3, the range [0,4) ("@Al ")
                    // is replaced by text plus a space, and the cursor lands just after it.
                    Editable content = edtMessageContent.getText().replace(mentionStart, mentionStart + mentionLen + 1,
                        text + " ");
                    edtMessageContent.setText(content);
                    position = mentionStart + (text + " ").length();
                    edtMessageContent.setSelection(position);
                }
            }
        } else {
            // The insert path does not move the cursor explicitly.
            edtMessageContent.getText().insert(beforePos, text + " ");
        }
        if (edtMessageContent.getText() != null) {
            edtMessageContent.requestFocus();
            showKeyboardNow();
        }
        edtMessageContent.highlightAt(text, mentionStart, mentionStart + text.length());
    }

    /**
     * Starts the video-call flow for the current target through the plus-menu handler. It does
     * nothing before bindListeners has created that handler.
     */
    public void notifyPlusTarget() {
        if (plusListener != null) {
            plusListener.onVideoCall(targetUid);
        }

    }

    /**
     * Inserts the localized at_all text plus a space and returns a Span of its position and
     * length, or null. When len equals the whole text length, the text goes after the last '@':
     * "hi @" puts it at index 4. Otherwise it goes at from + 1. With a full-length len and no '@'
     * present, nothing is inserted and null is returned.
     */
    public Span insertAtAll(int from, int len) {
        String content = edtMessageContent.getEditableText().toString();
        int pos = content.lastIndexOf("@");
        String text = getContext().getString(R.string.at_all) + " ";
        Span span = null;
        if (len == content.length()) {
            if (pos >= 0) {
                edtMessageContent.getText().insert(pos + 1, text);
                span = new Span(pos + 1, text.length());
            }
        } else {
            edtMessageContent.getText().insert(from + 1, text);
            span = new Span(from + 1, text.length());
        }
        if (edtMessageContent.getText() != null) {
            edtMessageContent.setSelection(edtMessageContent.getText().length());
            edtMessageContent.requestFocus();
            showKeyboardNow();
        }
        return span;
    }

    /**
     * Trims the text, attaches the reply panel's quote and fills in default times. The bot
     * keyboard is hidden before throttling, so it closes even if the send is refused.
     */
    private boolean sendText(String content) {
        ChatMessage message = new ChatMessage();
        message.setMessageCategory(MessageContent.ContentType.TEXT);
        message.setSeq(AccountManager2.getInstance().getUserId());
        message.setText(content.trim());
        message.setPlainText(content.trim());
        TextContent.QuotedMessage reply = replyPanel == null ? null : replyPanel.getReplyInfo();

        message.setContent(new TextContent(content.trim(), reply));
        fillMessageDefaults(message);
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        hideBotKeyboardArea();
        return sendWithThrottle(message);
    }

    /**
     * Sends "/open" as plain text, with no reply quote, text content object or default times.
     */
    public boolean sendOpenCommand() {
        ChatMessage message = new ChatMessage();
        message.setMessageCategory(MessageContent.ContentType.TEXT);
        message.setSeq(AccountManager2.getInstance().getUserId());
        message.setText("/open");
        message.setPlainText("/open");
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        return sendWithThrottle(message);
    }

    public String getFullInputText() {
        // Appends replyPanel.getEmptyText() to the typed text. Returns an empty string after
        // release.
        return edtMessageContent != null ? edtMessageContent.getText().toString() + replyPanel.getEmptyText() : "";
    }

    /**
     * With checkBottomState true, the list scrolls only if it is already at the bottom. Outside a
     * ChatActivity, or without a list, nothing happens.
     */
    public void scrollChatToBottom(boolean checkBottomState) {
        if (getContext() instanceof ChatActivity) {
            ChatActivity chatActivity = ((ChatActivity) getContext());
            if (chatActivity.getChatListView() != null) {
                if (checkBottomState && !chatActivity.getChatListView().isAtBottom()) {
                    return;
                } else {
                    chatActivity.scrollToBottom();
                }
            }
        }
    }

    public View getDisplayLayout() {
        return displayLayout;
    }


    public View getDivider() {
        return divider;
    }


    @Override
    public EditTextWithByteCountCheck getEdtMessageContent() {
        return edtMessageContent;
    }


    @Override
    public boolean checkLimit() {
        return false;
    }

    @Override
    public boolean handleEmotion(ChatMessage message) {
        return sendWithThrottle(message);
    }

    public View getEmotionLayout() {
        return emotionLayout;
    }


    public RelativeLayout getInputLayout() {
        return inputLayout;
    }

    public PlusMenuController getNewPlusMenu() {
        return plusMenu;
    }

    /**
     * Null until onBot first opens the bot list.
     */
    public BotListPopup getBottomBotList() {
        return bottomBotList;
    }


    public Button getPluginButton() {
        return pluginButton;
    }

    private void setSendButtonHide(boolean sendButtonHide) {
        // In bot input mode nothing changes. Otherwise send and plus are swapped and the cancel
        // layout is always hidden.
        if (!isBotInputModel() && sendButton != null) {
            if (sendButtonHide) {
                sendButton.setVisibility(View.GONE);
                plusLayout.setVisibility(View.VISIBLE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
                plusLayout.setVisibility(View.GONE);
            }
            cancelLoadingLayout.setVisibility(View.GONE);
        }

    }

    private void setShowEmotionButtonMargin(boolean show) {


    }

    /**
     * Default input type until setChatInputType or applyChatInputType changes it.
     */
    private ChatInputType chatInputType = ChatInputType.NORMAL;

    /**
     * False whenever applyChatInputType has shown the blocking bar.
     */
    private boolean inputEnabled = true;

    /**
     * Read only by the OFFICIAL case of applyChatInputType, where a value of 1 selects the
     * open-notification text.
     */
    private long surplusTime = 1000;

    /**
     * Any non-NORMAL type disables input, hides the plus and display areas and shows the blocking
     * bar with a message chosen by room type and input type. NORMAL restores the input area.
     */
    public void applyChatInputType(ChatInputType chatInputType) {
        boolean showNoSpeakText = chatInputType != ChatInputType.NORMAL;
        officialMode = (chatInputType == ChatInputType.OFFICIAL);
        this.chatInputType = chatInputType;
        ChatType chatType = roomType;
        // A type with no case for the current room type leaves the bar's previous text. For
        // example, NOT_IN in a private chat sets no new text.
        if (showNoSpeakText) {
            inputEnabled = false;
            // roomType must be set, because a null enum in a switch throws NullPointerException.
            switch (chatType) {
                case PRIVATE_CHAT:
                    switch (chatInputType) {
                        case IN_BLACKLIST:
                            noSpeakText.setText(R.string.cancel_black);
                            break;
                        case LOG_OFF:
                            noSpeakText.setText(R.string.this_person_had_been_canceled);
                            break;
                        case OPEN_BOT:
                            noSpeakText.setText(R.string.open);
                            break;
                        case BOT_LOG_OFF:
                            noSpeakText.setText(R.string.bot_had_log_off);
                            break;
                        // When surplusTime equals 1, the bar uses the main colour and the
                        // open-notification text. Any other value uses the invite-status colour
                        // and the close-notification text.
                        case OFFICIAL: {
                            if (surplusTime == 1) {
                                notInLayout.setBackgroundColor(context.getResources().getColor(R.color.new_main_color2));
                                noSpeakText.setTextColor(context.getResources().getColor(R.color.white));
                                noSpeakText.setText(R.string.open_msg_notification);
                            } else {
                                notInLayout
                                        .setBackgroundColor(
                                                ContextCompat.
                                                        getColor(context, R.color.color_add_phone_contact_status_can_invite));
                                noSpeakText.setTextColor(context.getResources().getColor(R.color.white));
                                noSpeakText.setText(R.string.close_msg_notification);
                            }
                            break;
                        }
                    }
                    break;
                case GROUP_CHAT:
                    switch (chatInputType) {
                        case NOT_IN:
                            noSpeakText.setText(R.string.you_not_in_this_group);
                            break;
                        case PROHIBIT_SPEAK:
                            noSpeakText.setText(R.string.group_prohibit_speak);
                            break;
                        case FORBID_SPEAK: {
                            String text = buildForbidSpeakText();
                            noSpeakText.setText(text);
                            break;
                        }
                    }
                    break;
                case SECURED_PRIVATE_CHAT:
                    if (chatInputType == ChatInputType.LOG_OFF) {
                        noSpeakText.setText(R.string.this_person_had_been_canceled);
                    } else {
                        switch (chatInputType) {
                            case IN_BLACKLIST:
                                noSpeakText.setText(R.string.cancel_black);
                                break;
                            case WAITING_FOR_LINK:
                                // userName must already be set, or the formatted text contains
                                // "null".
                                noSpeakText.setText(String.format(context.getString(R.string.waiting_for_link_chat), userName));
                                break;
                            case SECURED_DELETE:
                                noSpeakText.setText(R.string.user_had_delete_secured_chat);
                                break;
                        }
                    }
                    break;
            }
            // Recording is reset here, so newRecordPanel must be set before any blocking type is
            // applied.
            newRecordPanel.resetRecord();
            plusLayout.setVisibility(View.GONE);
            notInLayout.setVisibility(View.VISIBLE);
            displayLayout.setVisibility(View.GONE);
        } else {
            inputEnabled = true;
            // Plus is shown only for blank text; otherwise send stays in charge.
            if (edtMessageContent != null && edtMessageContent.getText().toString().trim().length() == 0) {
                plusLayout.setVisibility(View.VISIBLE);
            } else {
                plusLayout.setVisibility(View.GONE);
            }
            notInLayout.setVisibility(View.GONE);
            displayLayout.setVisibility(View.VISIBLE);
            switch (chatInputType){
                // KEY bots start in KEY_LIST when input opens again. Other bot types keep their
                // mode, and the icon is refreshed.
                case NORMAL:
                    switch (botType){
                        case KEY:
                            keyboardMode = KeyboardMode.KEY_LIST;
                            break;
                    }
                    updateBotModeIcon();
                    break;
            }
        }
    }

    /**
     * Builds the mute notice from the group mute end time minus server time. The remaining time is
     * appended only when it is between 0 and one day.
     */
    private String buildForbidSpeakText() {
        long serverTime = AvatarUrlHelper.getServerTime();
        long remaining = GroupManager.getInstance()
                .getMuteEndTime(roomId, AccountManager2.getInstance().getUserId()) - serverTime;
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.user_is_forbid_in_group));
        long dayMillis = 24 * 60 * 60 * 1000;
        if (remaining > 0 && remaining <
                dayMillis) {
            // With 5,400,000 ms remaining, hour is 1 and min is 30, so hours and minutes are
            // appended. With 1,800,000 ms, hour is 0 and only the minutes format with 30 is
            // appended.
            long hour = remaining / (3600 * 1000);
            long minuteMillis = 60 * 1000;
            int min = (int) (remaining % (3600 * 1000) / minuteMillis);
            if (hour > 0) {
                sb.append("  " + hour).append(context.getString(R.string.hour));
                sb.append(context.getString(R.string.time_passed_after_than_an_hour_format, min));
            } else {
                sb.append("  " + (context
                        .getString(R.string.time_passed_after_than_an_hour_format, min)));
            }
        }
        return sb.toString();
    }

    /**
     * Sets the bot icon from botType. ORDER uses the order drawable, and KEY uses the keyboardMode
     * icon, which is 0 for NO.
     */
    public void updateBotModeIcon() {
        switch (botType) {
            case NORMAL:
                MediaViewUtils.hideViews(new View[]{orderModeIcon});
                hideBotKeyboardArea();
                break;
            case ORDER:
                MediaViewUtils.showViews(new View[]{orderModeIcon});
                orderModeIcon.setImageResource(R.drawable.ml_bot_keyboard_order);
                hideBotKeyboardArea();
                break;
            default:
                MediaViewUtils.showViews(new View[]{orderModeIcon});
                orderModeIcon.setImageResource(keyboardMode.iconRes);
                break;
        }
        // Non-empty text overrides every type: the icon is hidden and the bot keyboard is closed.
        if (!edtMessageContent.getText().toString().isEmpty()) {
            MediaViewUtils.hideViews(new View[]{orderModeIcon});
            hideBotKeyboardArea();
        }

    }

    /**
     * The toggler's bottom margin is reset before the bot keyboard area is hidden. Before
     * initPlugin, only the hiding happens.
     */
    private void hideBotKeyboardArea() {
        updateInputPanel();
        keyParent.setVisibility(View.GONE);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSend:
                    // Only a non-empty field sends, and the text sent is getFullInputText, which
                    // includes the reply panel's extra text.
                    if (edtMessageContent.getText() != null && edtMessageContent.getTextString().length() > 0) {
                        String text = getFullInputText();
                        // The input is cleared and the reply reset only when the throttle accepts
                        // the message, so refused text stays in the field.
                        if (sendText(text)) {
                            edtMessageContent.setText("");
                            replyPanel.reset();
                        }
                    }
                    break;
                case R.id.flPlus:
                    // Requires the storage permission and an activity that is not blocked. The
                    // context is cast to Activity here.
                    if (ActivityHelper.getInstance().checkStoragePermission((Activity) context)
                        && !ActivityState.isBlocked((Activity) context)) {
                        KeyboardUtils.hideKeyboard(getContext(), edtMessageContent);
                        // post runs the popup toggle after the current click handling, once the
                        // keyboard hide has been issued.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!plusMenu.isPopupShowing()) {
                                    showPluginPanel();
                                } else {
                                    hidePlusMenu();
                                }
                                // The button position is broadcast after every toggle, whether the
                                // menu opened or closed.
                                broadcastPlusButtonPos();
                            }
                        });
                    }
                    break;
                case R.id.btnCancelLoading:
                    clearMentionText();
                    break;
                case R.id.rlSwitchSound:
                    // Each click flips voice mode and applies it.
                    switchSoundOn = !switchSoundOn;
                    switchVoiceMode(switchSoundOn);
                    break;
                default:
                    break;
            }
        }
    };

    private final View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 切换到键盘
                case R.id.ivOrderMode:
                    switch (botType) {
                        case KEY:
                            // KEY_LIST opens the bot keyboard, which sets KEYBOARD. KEYBOARD
                            // focuses the input, hides the bot area and returns to KEY_LIST. NO
                            // only refreshes the icon.
                            switch (keyboardMode) {
                                case KEY_LIST:
                                    showBotKeyboard();
                                    break;
                                case KEYBOARD:
                                    focusInput();
                                    hideBotKeyboardArea();
                                    keyboardMode = KeyboardMode.KEY_LIST;
                                    break;

                            }
                            updateBotModeIcon();
                            break;
                        case ORDER:
                            // ORDER bots fill "/" into the input and focus it after 200 ms.
                            setTextAndFocus("/");
                            break;

                    }

                    break;
            }
        }
    };

    @Override
    public void onButtonClick(final KeyboardButton action) {
        switch (action.getType()) {
            case GENERAL:
                final GeneralButton generalMessage = (GeneralButton) action;
                // Auto-handled buttons send a quoted bot message. The others depend on whether the
                // button marks its requirement REQUIRED; every other requirement value is handled
                // as not required.
                if (generalMessage.isAutoHandled()) {
                    sendBotMessage(generalMessage);
                } else {
                    switch (generalMessage.getRequirement()) {
                        case REQUIRED:
                            handleGeneralAction(generalMessage, true);
                            break;
                        case DEFAULT:
                        case NOT_REQUIRED:
                        case UNRECOGNIZED:
                            handleGeneralAction(generalMessage, false);
                            break;
                    }
                }
                break;
            case PROMPT:
                final PromptButton promptMessage = (PromptButton) action;
                // Prompt buttons show their prompt text as a toast when it is non-empty, then
                // insert their text.
                if (!StringUtils.isEmpty(promptMessage.getPromptText())) {
                    ToastUtils.show(context, promptMessage.getPromptText());
                }
                boolean required = false;
                switch (promptMessage.getRequirement()) {
                    case REQUIRED:
                        required = true;
                        break;
                }
                handlePrompt(promptMessage, required);
                break;
            // After confirmation, a user card for targetUid is sent through the throttle.
            case REQUEST_USER_CARD:
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitleText(getContext().getString(R.string.dialog_title_send_card));
                dialog.setMessage(R.string.send_bot_card_alert);
                dialog.getConfirmView().setText(R.string.location_send_location);
                dialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatMessage cardMessage = BotMessageFactory.createUserCard(targetUid);
                        sendWithThrottle(cardMessage);
                    }
                });
                dialog.show();
                break;
            // After confirmation, a location request is sent if the location permission is
            // granted.
            case REQUEST_USER_LOCATION:
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setTitle(R.string.send_location);
                confirmDialog.setMessage(R.string.send_bot_location_alert);
                confirmDialog.getConfirmView().setText(R.string.send);
                confirmDialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendLocationRequest();
                    }
                });
                confirmDialog.show();
                break;
        }
    }

    /**
     * Chooses, on a worker thread, what text a prompt button puts into the input; the views are
     * then updated on the main thread.
     */
    private void handlePrompt(final PromptButton promptMessage, final boolean required) {

        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                // The keyboard bot contact must exist, because Guava's Optional.get throws when it
                // is absent.
                final Contact contact = ContactManager.getInstance().getContact(keyboardBotId).get();
                // For a non-bot contact, only the prompt text is filled in.
                if (contact.getContactType() != Contact.ContactType.BOT) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            setTextAndFocus(promptMessage.getInsertText());
                        }
                    });
                } else {

                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            BotContact botContact = (BotContact) contact;
                            // In a group, the mention is always broadcast. A required prompt also
                            // prefixes "@Name " to the text, for example "@Helper weather". In a
                            // private chat, both steps happen only when the prompt is required.
                            switch (roomType) {
                                case GROUP_CHAT:
                                    insertAtUser(botContact);
                                    if (required) {
                                        setTextAndFocus("@" + contact.getDisplayName() + " " +
                                                promptMessage.getInsertText());
                                    } else {
                                        setTextAndFocus(promptMessage.getInsertText());
                                    }
                                    break;
                                case PRIVATE_CHAT:
                                    if (required) {
                                        insertAtUser(botContact);
                                        setTextAndFocus("@" + contact.getDisplayName() + " " +
                                                promptMessage.getInsertText());
                                    } else {
                                        setTextAndFocus(promptMessage.getInsertText());
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });


    }

    /**
     * 处理消息操作
     */
    private void handleGeneralAction(final GeneralButton generalMessage, final boolean required) {
        // Uses the button's optional text when present, otherwise its default text.
        final String text = generalMessage.getOptionalText().isPresent() ?
                generalMessage.getOptionalText().get() : generalMessage.getDefaultText();

        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                final Contact contact = ContactManager.getInstance().getContact(keyboardBotId).get();
                // For a non-bot contact, the text is sent at once.
                if (contact.getContactType() != Contact.ContactType.BOT) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            sendText(text);
                        }
                    });
                } else {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            BotContact botContact = (BotContact) contact;
                            // In a group, the mention is broadcast and text + "@" + rawUsername is
                            // sent 200 ms later; with text "start" and username "bot1" that is
                            // "start@bot1". A private chat does the same only when required and
                            // otherwise sends the plain text at once.
                            switch (roomType) {
                                case GROUP_CHAT:
                                    insertAtUser(botContact);
                                    insertTextDelayed(text + "@" + contact.getRawUsername());
                                    break;
                                case PRIVATE_CHAT:
                                    if (required) {
                                        insertAtUser(botContact);
                                        insertTextDelayed(text + "@" + contact.getRawUsername());
                                    } else {
                                        sendText(text);
                                    }
                                    break;
                            }
                            // Only the bot-contact path scrolls the chat to the bottom.
                            scrollChatToBottom(false);
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends rather than inserts. After 200 ms the text goes through sendText, which trims,
     * attaches any reply and throttles.
     */
    private void insertTextDelayed(final String text) {
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                sendText(text);
            }
        }, 200);
    }

    /**
     * Broadcasts the bot's display name and keyboardBotId for the chat screen to add as a mention.
     * NEED_AT is set to true and IS_ADD_AT_TO_INPUT to false.
     */
    private void insertAtUser(BotContact contact) {
        Intent intent = new Intent();
        intent.putExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY", contact
            .getDisplayName());
        intent.putExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY", String.valueOf(keyboardBotId));
        intent.putExtra("GROUP_CHAT_INPUT_ADD_NEED_AT", true);
        intent.setAction("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
        intent.putExtra("GROUP_CHAT_IS_ADD_AT_TO_INPUT_KEY", false);
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }


    /**
     * 发送模拟消息
     *
     * @param generalMessage 机器人按钮对应的消息
     */
    private void sendBotMessage(final GeneralButton generalMessage) {

        // Fetches the message named by replyMessageUuid on a worker thread, by room id in groups
        // or as a private message with targetUid. It then attaches the button's default text as a
        // quote on the main thread and sends the result. Other room types send nothing.
        switch (roomType) {
            case GROUP_CHAT:

                TaskExecutor.getInstance().execute(new Task() {
                    @Override
                    public void execute() {
                        final ChatMessage message = MessageConverter
                            .toChatMessage(ChatApi.getInstance()
                                .getGroupMessage(roomId, replyMessageUuid));
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessage newMessage = quoteHelper
                                    .attachQuote(message, generalMessage.getDefaultText());
                                sendWithThrottle(newMessage);
                            }
                        });
                    }
                });
                break;
            case PRIVATE_CHAT:

                TaskExecutor.getInstance().execute(new Task() {
                    @Override
                    public void execute() {
                        final ChatMessage message = MessageConverter
                            .toChatMessage(
                                ChatApi.getInstance()
                                    .getPrivateMessage(replyMessageUuid),
                                targetUid);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessage newMessage = quoteHelper
                                    .attachQuote(message, generalMessage.getDefaultText());
                                sendWithThrottle(newMessage);
                            }
                        });
                    }
                });


                break;
        }
    }

    private void updateKeyModeIcon() {
        // For KEY bots with the entry enabled, a shown soft keyboard forces KEY_LIST and closes
        // the bot keyboard, so the two never stay open together. The icon is refreshed in both
        // cases.
        if (botType == BotType.KEY) {
            if (keyboardMode != KeyboardMode.NO) {
                if (keyboardShown) {
                    keyboardMode = KeyboardMode.KEY_LIST;
                    hideBotKeyboardArea();
                }
                updateBotModeIcon();
            } else {
                updateBotModeIcon();
            }
        }
    }

    /**
     * Closes the soft keyboard or panel, marks the mode KEYBOARD, shows the key area and scrolls
     * the chat to the bottom before filling in the keys.
     */
    public void showBotKeyboard() {
        hidePanelKeyboard();
        keyboardMode = KeyboardMode.KEYBOARD;
        keyParent.setVisibility(View.VISIBLE);
        scrollChatToBottom(false);
        applyKeyboardHeight();
        // The keyboard view is created and added to keyParent only once. Later calls reuse it and
        // only reload its rows and height.
        if (botKeyboard == null) {
            botKeyboard = new BotKeyboardView(context);
            botKeyboard.setDelegate(this);
            // 输出到布局中
            keyParent.addView(botKeyboard);
        }
        botKeyboard.setIsResize(keyResize);
        botKeyboard.setKeyItem(botButtonRows);
        // Button height comes from the saved keyboard height, with 537 dp converted to pixels
        // passed to PreferenceStore as the argument.
        botKeyboard.setBotButtonHeight(PreferenceStore.getKeyboardHeight(MediaViewUtils.dpToPx(537.0F)));
        updateInputPanel();
    }

    private void updateInputPanel() {
        // No-op before initPlugin.
        if (inputController != null) {
            inputController.resetBottomMargin();
        }
    }

    private void applyKeyboardHeight() {
        // Only the fixed-height mode overrides the container height. The resize flag is passed on
        // either way.
        if (!keyResize) {
            ViewGroup.LayoutParams params = keyParent.getLayoutParams();
            params.height = PreferenceStore.getKeyboardHeight(MediaViewUtils.dpToPx(537.0F));
            keyParent.setLayoutParams(params);
        }
        keyParent.setResize(keyResize);

    }

    /**
     * Text and cursor are set at once, while focus and keyboard follow 200 ms later.
     */
    public void setTextAndFocus(String text) {
        edtMessageContent.setText(text);
        edtMessageContent.setSelection(edtMessageContent.getText().length());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                focusInput();
            }
        }, 200);
    }

    public void broadcastAddAt(BotAtInfo atInfo) {
        // Builds text + "@" + display name + " ", so "help" with bot "Helper" gives "help@Helper
        // ". It is sent as a hidden message naming the bot as participant, and the input is
        // cleared only if the message was accepted.
        String content = atInfo.getText() + "@" + atInfo.getBotContact().getDisplayName() + " ";
        List<MentionUser> mentionUsers = new ArrayList<>();
        mentionUsers.add(new MentionUser(atInfo.getBotContact().getUid(), atInfo.getBotContact().getRawUsername()));
        if (sendAtMessage(content, mentionUsers)) {
            edtMessageContent.setText("");
        }
    }

    public void sendTextAction(BotTextMessage textMessage) {
        // The input is cleared only when the throttle accepts the message.
        if (sendPlainText(textMessage.getText())) {
            edtMessageContent.setText("");
        }
    }

    /**
     * Sends the text as given, without trimming, a reply quote or default times.
     */
    private boolean sendPlainText(String text) {
        ChatMessage message = new ChatMessage();
        message.setMessageCategory(MessageContent.ContentType.TEXT);
        message.setSeq(AccountManager2.getInstance().getUserId());
        message.setText(text.toString());
        message.setPlainText(text.toString());
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        return sendWithThrottle(message);
    }

    /**
     * Hidden text message carrying the given users as participants. No default times are filled
     * in.
     */
    private boolean sendAtMessage(String text, List<MentionUser> users) {
        ChatMessage message = new ChatMessage();
        message.setMessageCategory(MessageContent.ContentType.TEXT);
        message.setHidden(true);
        message.setSeq(AccountManager2.getInstance().getUserId());
        message.setText(text.toString());
        message.setPlainText(text.toString());
        message.setParticipants(users);
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        return sendWithThrottle(message);
    }

    /**
     * Null until the delayed load in bindListeners or reloadBotList finishes. showPluginPanel
     * treats null as an empty list.
     */
    private List<BotContact> ownBots;

    public void resetPluginMenu() {
        // Rebuilds the plus menu entries.
        plusMenu.refreshMenu();
    }

    /**
     * Reloads the list from the group members of roomId on a worker thread, whatever the room
     * type. The menu is refreshed only if its popup is open.
     */
    public void reloadBotList() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                ownBots = ConversationFacade.getInstance().getGroupMembers(roomId);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (plusMenu != null && plusMenu.isPopupShowing()) {
                            plusMenu.setHideBot(false);
                            plusMenu.refreshMenu();
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定按钮点击事件，延迟加载机器人列表，并设置加号菜单的回调
     */
    private void bindListeners() {
        sendButton.setOnClickListener(clickListener);
        plusLayout.setOnClickListener(clickListener);
        switchSoundView.setOnClickListener(clickListener);
        orderModeIcon.setOnClickListener(orderClickListener);
        cancelLoadingButton.setOnClickListener(clickListener);
        // One-shot timer that fires 500 ms after construction on its own thread and cancels itself
        // so that thread ends. roomType is read at that moment; if it is still null, nothing is
        // loaded.
        final Timer botListTimer = new Timer();
        botListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                botListTimer.cancel();
                if (roomType != null) {
                    switch (roomType) {
                        case GROUP_CHAT:
                            // Groups offer their members, while private and secured chats offer
                            // the user's own bots. The plus menu is refreshed on the main thread
                            // only when its popup is showing.
                            ownBots = ConversationFacade.getInstance().getGroupMembers(roomId);
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (plusMenu != null && plusMenu.isPopupShowing()) {
                                        plusMenu.setHideBot(false);
                                        plusMenu.refreshMenu();
                                    }
                                }
                            });
                            break;
                        case PRIVATE_CHAT:
                        case SECURED_PRIVATE_CHAT:
                            ownBots = ConversationFacade.getInstance().getOwnBots();
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (plusMenu != null && plusMenu.isPopupShowing()) {
                                        plusMenu.setHideBot(false);
                                        plusMenu.refreshMenu();
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        }, 500);
        // Back first dismisses an open plus popup and is consumed. Otherwise the edit text handles
        // it.
        edtMessageContent.setKeyPreListener(new EditTextWithByteCountCheck.KeyPreListener() {
            @Override
            public boolean onPreKey(int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && plusMenu != null && plusMenu.isPopupShowing()) {
                    plusMenu.dismissPopup();
                    handled = true;
                }
                return handled;
            }
        });
        plusListener = new PlusMenuController.PlusMenuListener() {
            @Override
            public void onInviteToGroup(long groupId, long userId, String name) {
                // A positive group id leads to the invite screen when permitted, or a toast
                // otherwise. Without a group, the create-group screen opens with this user
                // preselected.
                if (groupId > 0) {
                    if (!GroupPermissions.canInviteMembers(groupId)) {
                        ToastUtils.showResource(context, R.string.allow_invite_user_join_group_tips);
                    } else {
                        Intent intent = new Intent(context, InviteGroupMembersActivity.class);
                        intent.putExtra("INTENT_KEY_GROUPID", groupId);
                        ((ShanLiaoActivity) context).gotoActivityForResult(intent, 514);
                    }
                } else {
                    Intent intent = new Intent(context, CreateGroupChatActivity.class);
                    intent.putExtra("INTENT_KEY_USERID", userId);
                    ((ShanLiaoActivity) context).gotoActivityForResult(intent, 3);
                }
            }

            @Override
            public void onDismiss() {
                hidePlusMenu();
            }

            @Override
            public void onShake() {
                // Group vibration takes priority. With both ids at their -1 default, nothing
                // happens.
                if (roomId > 0) {
                    confirmVibrateGroup();
                } else if (targetUid > 0) {
                    confirmVibrateUser();
                }
            }

            @Override
            public void onCloseAlbum() {
                // The album strip closes itself; the chat has nothing to undo.
            }

            public void onTakePhoto() {
                // Re-enables capture, then starts it through toggleAudioPlayback once the camera
                // permission check passes.
                recordingEnabled = true;
                if (ActivityHelper.getInstance().checkCameraPermission((ShanLiaoActivity) context)) {
                    toggleAudioPlayback();
                }
            }

            @Override
            public void onVideoCall(long uid) {
                // An unsupported audio SDK ends the flow silently. With no network a toast is
                // shown. If a call is already running, it is resumed when talking and a toast is
                // shown otherwise. Only then are camera and audio permissions requested before the
                // private call starts.
                SharedPrefsUtil.setEnabled(true);
                if (AudioSdkChecker.isSupported(true)) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showResource(ShanliaoApplication.getSharedContext(), R.string.check_network);
                    } else if (GlobalAudioController.getInstance().isInCall()) {
                        if (AudioRoomState.getInstance().isTalking()) {
                            GlobalAudioController.getInstance().resumeCall();
                        } else {
                            ToastUtils.showResource(context, R.string.audio_chat_connectioned);
                        }
                    } else {
                        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                        if (ActivityHelper.getInstance().requestPermissions((Activity) context, permissions, 8)) {
                            AudioCallStarter.PrivateCall.start(uid);
                        }
                    }
                }
            }

            @Override
            public void onCard() {
                Intent intent = new Intent(context, SendContactActivity.class);
                ((ShanLiaoActivity) context).gotoActivityForResult(intent, 1919);
            }

            @Override
            public void onFile() {
                Intent intent = new Intent(context, DocumentSelectActivity.class);
                ((ShanLiaoActivity) context).gotoActivityForResult(intent, 6);
            }

            @Override
            public void onRedPacket() {
                // Self-destruct mode blocks red packets with a dialog.
                if (getContext() instanceof ChatActivity) {
                    ChatActivity chatActivity = (ChatActivity) getContext();
                    if (chatActivity.isMessageSelfDestructModeEnabled()) {
                        chatActivity.showOkDialog(chatActivity, R.string.can_not_trasfer_on_destruct_mode);
                        return;
                    }
                }
                // Non-group chats pass false and room id 0. Groups pass true and roomId. Both pass
                // targetUid, targetName and the chat type value.
                if (getRoomType() != ChatType.GROUP_CHAT) {
                    ((ShanLiaoActivity) context).gotoActivity(RedPacketsGroupActivity.newIntent(false, targetUid,
                        targetName, 0L, getRoomType().getValue()));
                } else {
                    ((ShanLiaoActivity) context).gotoActivity(RedPacketsGroupActivity.newIntent(true, targetUid,
                        targetName, roomId, getRoomType().getValue()));
                }
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }

            @Override
            public void onAudioMuteChanged(long groupId, boolean turnCamera) {
                // A muted user gets a toast. Otherwise the call starts only when group permissions
                // allow it.
                if (GroupManager.getInstance().isMuted(groupId, AccountManager2.getInstance().getUserId())) {
                    ToastUtils.showResource(context, R.string.you_are_muted_have_no_permission);
                } else if (GroupPermissions.canStartAudioChat(groupId)) {
                    startAudioCall(groupId, turnCamera);
                } else {
                    ToastUtils.show(context, context.getString(R.string.admin_only_audio_chat));
                }
            }

            @Override
            public void onSendImages(Collection<IdNamePair> items) {
                // Each pair's name is treated as a file path; empty names are skipped and each
                // image is sent separately.
                for (IdNamePair item : items) {
                    String path = item.getName();
                    if (!StringUtils.isEmpty(path)) {
                        sendImage(path);
                    }
                }
            }

            @Override
            public void onAudioCall(long uid) {
                SharedPrefsUtil.setEnabled(true);
                if (AudioSdkChecker.isSupported(true)) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showResource(ShanliaoApplication.getSharedContext(), R.string.check_network);
                    } else if (GlobalAudioController.getInstance().isInCall()) {
                        if (AudioRoomState.getInstance().isTalking()) {
                            GlobalAudioController.getInstance().resumeCall();
                        } else {
                            ToastUtils.showResource(context, R.string.audio_chat_connectioned);
                        }
                    } else if (ActivityHelper.getInstance().requestPermission((Activity) context, ActivityHelper.REQUEST_RECORD)) {
                        AudioCallStarter.PrivateCall.start(uid);
                    }
                }
            }

            @Override
            public void onLocation() {
                hideBotKeyboardArea();
                // AppConfig decides which location picker opens.
                if (AppConfig.getInstance().useAmap()) {
                    ((ShanLiaoActivity) context).startActivityForResult(
                        new Intent(context, SendLocationDetailAcitivity.class), 8);
                } else {
                    ((ShanLiaoActivity) context).startActivityForResult(
                        new Intent(context, GoogleMapActivity.class), 8);
                }
            }

            @Override
            public void onPhotos() {
                CaptureHelper.with(context).open(true, false, false);
            }

            @Override
            public void onBot() {
                // Expects ownBots to be loaded. An empty list shows a toast instead of the popup.
                if (ownBots.size() == 0) {
                    ToastUtils.show(context, getResources().getString(R.string.not_own_bot));
                } else {
                    hidePanelKeyboard();
                    if (bottomBotList == null) {
                        bottomBotList = new BotListPopup(context);
                        bottomBotList.setItemClickListener(ChatInputBottomWidget.this);
                    }
                    // The popup is rebuilt on every open, with item positions matching ownBots
                    // indexes, which onItemClick relies on.
                    bottomBotList.clear();
                    for (int i = 0; i < ownBots.size(); i++) {
                        BotContact bot = ownBots.get(i);
                        bottomBotList.addItem(i, bot.getAvatar(), bot.getDisplayName());
                    }
                    bottomBotList.refresh();
                    bottomBotList.show();
                }
            }

            @Override
            public void onTransfer() {
                if (getContext() instanceof ChatActivity) {
                    ChatActivity chatActivity = (ChatActivity) getContext();
                    if (chatActivity.isMessageSelfDestructModeEnabled()) {
                        chatActivity.showOkDialog(chatActivity, R.string.can_not_trasfer_on_destruct_mode);
                        return;
                    }
                }
                // Self-destruct mode blocks transfers, as it does red packets. Otherwise the
                // transfer screen opens for targetUid without an animation.
                Intent intent = new Intent(getContext(), TransferActivity.class);
                intent.putExtra("EXTRA_TARGET_UID", targetUid);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }

            @Override
            public void onResource() {
                // Only personal chats open the chat file screen.
                if (context instanceof PersonalChatActivity) {
                    ((PersonalChatActivity) context).gotoChatFileActivity();
                }
            }
        };
        plusMenu.setListener(plusListener);
    }

    @Override
    public void onItemClick(int position, BottomBarItem item, int type) {
        String text = "@" + ownBots.get(position).getDisplayName() + " ";
        edtMessageContent.setText(text);
        edtMessageContent.setSelection(text.length());
        focusInput();
    }

    /**
     * A non-ChatActivity host gives false. Any ChatActivity that is not a group chat is cast to
     * AbstractPersonalChatActivity.
     */
    private boolean isBotInputModel() {
        boolean result = false;
        if (!(getContext() instanceof ChatActivity)) {
            return result;
        }
        if (getContext() instanceof GroupChatActivity) {
            result = ((GroupChatActivity) getContext()).isBotInputModel();
        } else {
            result = ((AbstractPersonalChatActivity) getContext()).isBotInputModel();
        }
        return result;
    }

    public boolean canSend() {
        // Blocked by search mode and by every input type other than NORMAL.
        return !searchMode && chatInputType == ChatInputType.NORMAL;
    }

    /**
     * Chooses between starting and stopping capture in toggleAudioPlayback. onTakePhoto sets it to
     * true.
     */
    private boolean recordingEnabled = true;

    /** Back closes an open plus popup or input panel first; true when it did. */
    public boolean handleBackForPanel() {
        if (plusMenu != null && plusMenu.isPopupShowing()) {
            plusMenu.dismissPopup();
            return true;
        }
        return inputController != null && inputController.hidePanelIfShown();
    }

    /** Back closes an open emotion preview first; true when it did. */
    public boolean handleBackForEmotion() {
        return bottomBarGifView != null && bottomBarGifView.onBackPressed();
    }

    /** The chat with oneself offers no transfer, calls or shake. */
    public void hideTopFeatures() {
        plusMenu.disableTransfer();
        plusMenu.setHideShake(true);
    }

    /** Opens the album to send pictures (once the storage permission is granted). */
    public void openGallery() {
        CaptureHelper.with(context).open(true, false, false);
    }

    /** Opens the camera to send a picture or a video (once the camera permission is granted). */
    public void openCamera() {
        CaptureHelper.with(context).start();
    }

    public void toggleAudioPlayback() {
        // Starts capture when recordingEnabled is set, otherwise stops it.
        if (recordingEnabled) {
            CaptureHelper.with(context).start();
        } else {
            CaptureHelper.with(context).stop();
        }
    }

    /**
     * When a call is running but not talking, a toast is shown. Otherwise, including while
     * talking, the audio start is prepared, the record permission is requested and a group call
     * starts for contactId.
     */
    private void startAudioCall(final long contactId, final boolean turnCamera) {
        if (AudioSdkChecker.isSupported(true)) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showResource(ShanliaoApplication.getSharedContext(), R.string.check_network);
            } else if (GlobalAudioController.getInstance().isInCall() && !AudioRoomState.getInstance().isTalking()) {
                ToastUtils.showResource(context, R.string.audio_chat_connectioned);
            } else {
                AudioStarter.prepare();
                if (ActivityHelper.getInstance().requestPermission((Activity) context, ActivityHelper.REQUEST_RECORD)) {
                    if (turnCamera) {
                        AudioCallStarter.GroupCall.start(contactId);
                    } else {
                        AudioCallStarter.GroupCall.start(contactId);
                    }
                }
            }
        }
    }

    /**
     * Sends hidden mention text only when canSend allows it, and scrolls the chat to the bottom
     * before sending.
     */
    public void sendMentionMessage(String message, ChatMessage sourceMessage) {
        if (canSend()) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMessageCategory(MessageContent.ContentType.TEXT);
            chatMessage.setSeq(AccountManager2.getInstance().getUserId());
            chatMessage.setText(message);
            chatMessage.setPlainText(message);
            chatMessage.setHidden(true);
            // In a group with '@', the text after the first '@' and up to the next one names the
            // bot; "hello@bot" gives "bot". BotRegistry resolves it at the source message's start
            // time, and only source participants with that uid are kept. Any exception, such as no
            // text after the '@', leaves the list empty.
            if (roomType == ChatType.GROUP_CHAT && message.contains("@")) {
                List<MentionUser> participants = new ArrayList<>();
                try {
                    String[] strings = message.split("@");
                    long uid = BotRegistry.getInstance().findBotUserId(strings[1], sourceMessage.getStartTime());
                    for (MentionUser user : sourceMessage.getParticipants()) {
                        if (user.getUid() == uid) {
                            participants.add(user);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                chatMessage.setParticipants(participants);
            }
            chatMessage.setSendResult(MessageConstants.MessageStatus.SENDING);
            scrollChatToBottom(false);
            sendWithThrottle(chatMessage);
        }
    }

    private void sendLocationRequest() {
        // Requires the location permission. The message is sent with its location set to null.
        if (ActivityHelper.getInstance().checkLocationPermission((Activity) context)) {
            ChatMessage message = new ChatMessage().setKind(MessageType.MESSAGE_TO);
            message.setMessageCategory(MessageContent.ContentType.LOCATION);
            message.setLocation((LatLng) null);
            message.setSendResult(MessageConstants.MessageStatus.SENDING);
            sendWithThrottle(message);
        }
    }

    /**
     * LatLng takes latitude first, although this method receives longitude first. An address tip
     * is attached only for a non-empty title, and desc may be null.
     */
    public void sendLocation(double longitude, double latitude, String title, String desc) {
        if (ActivityHelper.getInstance().checkLocationPermission((Activity) context)) {
            ChatMessage chatMessage = new ChatMessage().setKind(MessageType.MESSAGE_TO);
            chatMessage.setMessageCategory(MessageContent.ContentType.LOCATION);
            chatMessage.setLocation(new LatLng(latitude, longitude));
            chatMessage.setSendResult(MessageConstants.MessageStatus.SENDING);
            if (!StringUtils.isEmpty(title)) {
                chatMessage.setTip(Optional.of(new LocationContent.Address(title, Optional.fromNullable(desc))));
            }
            sendWithThrottle(chatMessage);
        }
    }

    /**
     * 填充默认消息属性
     *
     * @param message 消息实体对象
     */
    private void fillMessageDefaults(ChatMessage message) {
        if (message != null) {
            long serverTime = AvatarUrlHelper.getServerTime();
            if (message.getTtl() < 0) {
                message.setTtl(serverTime);
            }
            if (message.getEndTime() < 0) {
                message.setEndTime(serverTime);
            }
        }
    }


    private BotListPopup bottomBotList;

    private boolean officialMode = false;

    private void showVibrateBusyToast() {
        ToastUtils.show(context, context.getString(R.string.another_vibration_is_sending));
    }

    /**
     * No-op before initPlugin.
     */
    public void showKeyboardNow() {
        if (inputController != null) {
            inputController.showKeyboard();

        }
    }

    public void focusInput() {
        // Does nothing after release, because the field is null.
        if (edtMessageContent != null) {
            edtMessageContent.requestFocus();
            showKeyboardNow();
        }
    }

    private void notifyMessage(ChatMessage message) {
        // java.util.Observable notifies only after setChanged, so both calls are needed for each
        // event.
        observable.setChanged();
        observable.notifyObservers(message);
    }

    public boolean isInputPanelShown() {
        // False before initPlugin.
        return inputController != null && inputController.isActive();
    }

    /**
     * Returns true only if the bot key area was visible and has now been hidden. A showing bot
     * keyboard goes back to KEY_LIST.
     */
    public boolean closeBotKeyboard() {
        boolean isClose = false;
        // 机器人键盘
        if (keyParent != null && keyParent.getVisibility() == View.VISIBLE) {
            hideBotKeyboardArea();
            if (keyboardMode == KeyboardMode.KEYBOARD) {
                keyboardMode = KeyboardMode.KEY_LIST;
                updateBotModeIcon();
            }
            isClose = true;
        }
        return isClose;
    }

    /**
     * Takes effect the next time applyChatInputType handles OFFICIAL.
     */
    public void setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
    }

    /**
     * Off is posted even when no popup was showing.
     */
    public void hidePlusMenu() {
        if (plusMenu != null && plusMenu.isPopupShowing()) {
            plusMenu.dismissPopup();
        }
        observable.setChanged();
        observable.notifyObservers(PanelEvent.Off);
    }

    private void updatePanelAfterClose() {
        observable.setChanged();
        observable.notifyObservers(PanelEvent.Off);
    }

    /**
     * Opening an emotion panel hides the bot keyboard, returns the mode to KEY_LIST and leaves
     * voice mode before observers hear EmotionBarOn.
     */
    private void notifyEmotionBarOn() {
        MediaViewUtils.hideViews(new View[]{keyParent});
        if (keyboardMode == KeyboardMode.KEYBOARD) {
            keyboardMode = KeyboardMode.KEY_LIST;
            updateBotModeIcon();
        }
        resetSwitchSound();
        observable.setChanged();
        observable.notifyObservers(PanelEvent.EmotionBarOn);
    }


    /**
     * Hides the bot entry when no bots are loaded. Bot chats lose transfer and shake. The popup is
     * skipped for a finishing activity, but PluginOn is posted either way.
     */
    private void showPluginPanel() {
        if (context != null && context instanceof Activity) {
            plusMenu.setHideBot(ownBots == null || ownBots.size() == 0);
            if (isBot) {
                plusMenu.disableTransfer();
                plusMenu.setHideShake(true);
            }
            if (!((Activity) context).isFinishing()) {
                plusMenu.resetPopup();
            }

        }
        observable.setChanged();
        observable.notifyObservers(PanelEvent.PluginOn);
    }

    /**
     * An existing flag for the group shows the busy toast at once. Otherwise a dialog with an
     * input view and no left button asks for confirmation, and a false result from the controller
     * shows the busy toast. The context is cast to ChatActivity on confirm.
     */
    private void confirmVibrateGroup() {
        if (!getVibrationFacade().isFlagged(roomId)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.getLeftButton().setVisibility(View.GONE);
            confirmDialog.setTitle(R.string.group_owner_vibrate_members_confirmation_message);
            confirmDialog.showInput = true;
            final View content = buildVibrateContent(context);
            confirmDialog.setCustomView(content);
            confirmDialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!getVibrationController().startGroupVibrate(ChatInputBottomWidget.this, roomId, content, ((ChatActivity) context).isMessageSelfDestructModeEnabled())) {
                        showVibrateBusyToast();
                    }
                }
            });
            confirmDialog.show();
        } else {
            showVibrateBusyToast();
        }
    }

    /**
     * Same flow as group vibration, keyed by targetUid and titled with the formatted target name.
     */
    private void confirmVibrateUser() {
        if (!getVibrationFacade().isPrivateFlagged(targetUid)) {
            final String name = NameFormatter.format(targetName);
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setTitleText(context.getString(R.string.user_vibrate_user_confirmation_message, name));
            confirmDialog.getLeftButton().setVisibility(View.GONE);
            confirmDialog.showInput = true;
            final View content = buildVibrateContent(context);
            confirmDialog.setCustomView(content);
            confirmDialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!getVibrationController().startUserVibrate(ChatInputBottomWidget.this, targetUid, name, content, ((ChatActivity) context).isMessageSelfDestructModeEnabled())) {
                        showVibrateBusyToast();
                    }
                }
            });
            confirmDialog.show();
        } else {
            showVibrateBusyToast();
        }
    }

    /**
     * Sends one local image file. The message is built with image metadata and handed straight to
     * observers, without the throttle.
     */
    private void sendImage(String filePath) {
        final ChatMessage chatMessage  = new ChatMessage(UUID.randomUUID().toString());
        boolean showOriginImage = false;
        // A "-original" suffix is stripped and the image is flagged as original, so
        // "/a/b.jpg-original" becomes "/a/b.jpg". Without the suffix, the flag comes from
        // ImageSizeUtils.shouldCompress.
        if (filePath.endsWith("-original")) {
            filePath = filePath.substring(0, filePath.length() - "-original".length());
            showOriginImage = true;
        } else {
            showOriginImage = ImageSizeUtils.shouldCompress(false, filePath);
        }
        // A missing file shows a toast and nothing is sent.
        if (!new File(filePath).exists()) {
            ToastUtils.showResource(context, R.string.error_not_find_picture);
        } else {
            chatMessage.setForwarded(showOriginImage);
            chatMessage.setChannel(filePath);
            chatMessage.setUuid(AccountManager2.getInstance().getUuid());
            String extension = FileUtils.getFileExtensionByPath(filePath);
            // A "gif" extension, in any letter case, gives the GIF category; everything else is
            // IMAGE.
            if (extension.equalsIgnoreCase("gif")) {
                chatMessage.setMessageCategory(MessageContent.ContentType.GIF);
            } else {
                chatMessage.setMessageCategory(MessageContent.ContentType.IMAGE);
            }
            chatMessage.setVersion(3);
            fillMessageDefaults(chatMessage);
            chatMessage.setSubText(AccountManager2.getInstance().getNickname());
            chatMessage.setSeq(AccountManager2.getInstance().getUserId());
            chatMessage.setSendResult(MessageConstants.MessageStatus.SENDING_ATTACHMENT);
            ImageSizeUtils.fillImageSize(filePath, chatMessage);
            // Observers are always notified on the main thread, directly when already on it,
            // otherwise through a posted runnable.
            if (ThreadUtils.isMainThread()) {
                notifyMessage(chatMessage);
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyMessage(chatMessage);
                    }
                });
            }
        }
    }
}
