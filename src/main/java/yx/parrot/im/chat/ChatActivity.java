/*
 * Base screen for one chat conversation. It owns the message list and its adapter, the bottom
 * input widget with its voice record panel, and the top bar, while subclasses supply loading,
 * sending, drafts and chat type through the abstract methods. onCreate registers broadcast
 * receivers, the event bus and the bot presenter and builds the views in a fixed order, and
 * onDestroy undoes each registration. Self-destructing messages are tracked in two maps keyed by
 * uuid, one holding the scheduled ListenerRunnable and one the epoch second its countdown began; a
 * fired task calls back onRunningListener, which removes the row and deletes the stored record,
 * while scrolling or pausing cancels every task and resuming re-queues them from the adapter.
 * Inline bot queries run from the input observer through Timers to BotQueryService, only responses
 * carrying the latest request uuid are shown, and a static weak reference keeps one chat window
 * open at a time.
 */
package yx.parrot.im.chat;

import com.lanvevo.android.media.MediaItem;
import com.lanvevo.facade.protocol.message.body.location.model.entity.AccountInfo;
import com.sdk.api.model.message.content.body.file.FileMessageType;
import com.shared.base.core.common.task.BackgroundTasks;
import com.core.base.bridge.api.util.ResultCallback;
import com.core.base.common.lib.util.Task;
import yx.parrot.im.api.ApiManager;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AudioMetadataReader;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.app.chat.message.model.content.GameInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.chat.message.model.content.types.RedPacketContent;
import com.app.chat.message.model.content.types.ShareInnerGameContent;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketRecvQuery;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketRecvRequest;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.core.api.model.media.ImageInfo;
import com.core.data.chat.type.ChatType;
import com.core.api.model.type.MediaType;
import com.core.api.model.user.MentionedUser;
import com.core.api.protocol.packet.bot.inline.request.query.BotQuery;
import com.core.api.protocol.packet.bot.inline.response.result.BotInfoResult;
import com.core.api.protocol.packet.bot.inline.response.result.BotReplaceResult;
import com.core.api.protocol.packet.bot.inline.response.result.BotResponse;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.d.b.b.a.p.async.AsyncCallback;
import com.zenlavio.CertificationInfo;
import com.zenlavio.GeoCoordinate;
import com.zenlavio.GeoPoint;
import com.core.base.shared.common.entity.bot.LocationGrant;
import com.core.base.shared.common.text.NameEscaper;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.shared.common.util.PageCursor;
import parrot.im.utils.StringUtils;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.Subscribe;
import com.google.common.primitives.Ints;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.display.ScreenInfo;
import com.lanvevo.android.upload.UploadMessage;
import com.lanvevo.android.util.Log2;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.callback.bot.BotCallback;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.facade.model.sticker.CustomSticker;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.service.BotQueryService;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.MessageManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.presenter.BotPresenter;
import com.yunzhanghu.redpacketui.utils.annotations.EventXi;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import com.shared.framework.base.core.session.NameResolver;
import yx.parrot.im.bot.BotImageView;
import yx.parrot.im.bot.BotRegistry;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat.audio.AudioFocusHelper;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import app.parrot.im.chat.bottombar.BaseInputBar;
import app.parrot.im.chat.bottombar.BaseInputBar.BotInputState;
import app.parrot.im.chat.bottombar.NewRecordPanel;
import parrot.im.chat.cells.BaseChatRow;
import yx.parrot.im.chat.location.GoogleMapActivity;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.redpacket.RedPacketsDetail;
import yx.parrot.im.setting.myself.qrcode.scan.GroupQrCodeHandler;
import parrot.im.chat.cells.CellModel;
import parrot.im.chat.cells.LeftScrollShareView;
import yx.parrot.im.chat.cells.event.DoubleTapEvent;
import yx.parrot.im.chat.cells.event.ReplyMessageEvent;
import yx.parrot.im.chat.cells.receive.ReceiveFileCell;
import yx.parrot.im.chat.cells.receive.ReceiveFileCell2;
import yx.parrot.im.chat.cells.receive.ReceiveAudioCell;
import yx.parrot.im.chat.cells.common.send.AudioFileCell;
import yx.parrot.im.chat.cells.common.send.FileCell;
import yx.parrot.im.chat.cells.location.SendSoundChatRow;
import yx.parrot.im.chat.draft.ChatInputMessage;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget.InputState;
import yx.parrot.im.chat.file.FileUploadQueue;
import yx.parrot.im.chat.globalaudio.call.AudioCallStarter;
import yx.parrot.im.chat.globalaudio.event.RecordInterruptEvent;
import yx.parrot.im.chat.globalaudio.manager.GlobalAudioManager;
import yx.parrot.im.chat.globalaudio.model.GlobalAudioState.RoomType;
import yx.parrot.im.chat.globalaudio.state.AudioOutputSettings;
import yx.parrot.im.chat.globalaudio.state.GlobalAudioRoomTracker;
import yx.parrot.im.chat.groupchat.FollowUserController;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.groupchat.anchor.AnchorHelper;
import yx.parrot.im.chat.location.LocationFetcher;
import yx.parrot.im.chat.menu.CheckModeHelper;
import yx.parrot.im.chat.menu.MessageMenuBuilder;
import yx.parrot.im.chat.menu.MessageMenuItem;
import yx.parrot.im.chat.search.SearchHelper;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import yx.parrot.im.chat.talkmodule.CleanAtRecordReceiver;
import yx.parrot.im.components.popmenu.PopMenuL;
import yx.parrot.im.components.popmenu.PopMenuM;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.event.CursorIndexEvent;
import com.lanvevo.facade.api.ConversationFacade;
import yx.parrot.im.group.GroupPermissions;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.player.media.MediaCloseEvent;
import yx.parrot.im.service.FileCacheManager;
import yx.parrot.im.share.ShareType;
import yx.parrot.im.theme.ThemeManager;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.AppUtils;
import parrot.im.utils.AudioController;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.CountFormatter;
import parrot.im.utils.FileUtils;
import parrot.im.utils.Glide;
import parrot.im.utils.KeyboardUtils;
import parrot.im.utils.MediaSaver;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageFiles;
import parrot.im.utils.PrefsManager;
import parrot.im.utils.QuoteMessageHelper;
import parrot.im.utils.RemovedMessages;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ScreenshotObserver;
import com.core.sdk.client.common.util.Strings;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.VideoUtils;
import yx.parrot.im.utils.bitmapfun.ImageCache;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.ChatListView;
import yx.parrot.im.widget.GifMovieView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.TypingLoadingText;
import yx.parrot.im.widget.UploadGifView;
import yx.parrot.im.widget.UploadImageView;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.playback.PlayCallback;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Abstract chat activity; it observes the input widget through update, receives fired destruct
 * tasks through onRunningListener, list scroll callbacks, bot input changes through
 * inputMessageObser, screenshots and action-sheet clicks, and leaves chat-type specifics to the
 * abstract methods.
 */
public abstract class ChatActivity extends ShanLiaoActivityWithBack implements Observer, ListenerRunnable.RunningListener, ChatScrollCallback,
        BaseInputBar.InputObserver, ChatInfoActions,
        ChatMessageAdapter2.DataChangeListener, ScreenshotObserver.Listener, PopListItemClickListener {

    private static final String TAG = ChatActivity.class.getSimpleName();

    public static final int SEND_TYPING_PERIOD = 5 * 1000;

    /**
     * Handles ACTION_UNLOCK_GESTURE_NOW, registered by registerUnlockReceiver during onCreate; two
     * boolean extras, each false when absent, choose whether to cancel the scheduled destruct
     * tasks and whether to restart every countdown from now.
     */
    public class UnlockGestureBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                boolean isStopDestructTask = intent.getBooleanExtra("IS_UNLOCK_GESTURE_NOW", false);
                boolean isResetDestructTime = intent.getBooleanExtra("IS_UNLOCK_GESTURE_SUCCESS_RESET_DESTRUCT_TIME", false);
                // Cancelling keeps the entries in destructTasks and destructTimes, so a later
                // re-queue resumes with the seconds that were left.
                if (isStopDestructTask)
                    stopDestructTaskWhenUnlock();
                if (isResetDestructTime) {
                    // Every tracked start second becomes the current epoch second, so
                    // destructDelay hands out the full DESTRUCT_TIME again; put on a key that
                    // already exists changes no HashMap structure, so this keySet loop does not
                    // throw ConcurrentModificationException.
                    Set<String> keySet = destructTimes.keySet();
                    for (String key : keySet) {
                        destructTimes.put(key, System.currentTimeMillis() / 1000);
                    }
                    // The picked rows are emptied before addDestructMessage rescans the adapter,
                    // then the refresh that removes them is posted DESTRUCT_TIME seconds out, so a
                    // value of 20 becomes a 20000 millisecond delay.
                    removeDestructCallback();
                    addDestructMessage();
                    ThreadUtils.postOnMain(destructRefreshRunnable, DESTRUCT_TIME * 1000);
                }
            }
        }
    }

    public class BotBroadCast extends BroadcastReceiver {
        ChatActivity activity;
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.resetBotInput();
        }
    }

    /**
     * Handles NEEDSCORLLTOBOTTOM from registerScrollReceiver; it scrolls at once and, when the
     * activity is not resumed, also sets scrollOnResume so onResume scrolls again.
     */
    public class ScrollToBottomBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            if (!resumed) {
                scrollOnResume = true;
            }
            scrollToBottom();
        }
    }

    /**
     * Handles NAVI_TAB_BAR_KEY: the NAVI_TAB_BAR_VALUE extra shows navigationBarLayout or makes it
     * invisible while keeping its space, and any other value changes nothing.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String data = intent.getStringExtra("NAVI_TAB_BAR_VALUE");
            if (data.equals("HIDE_NAVI_BAR_SHOW")) {
                navigationBarLayout.setVisibility(View.VISIBLE);
            } else if (data.equals("HIDE_NAVI_BAR_HIDE")) {
                navigationBarLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles BOT_NAME_CLICK by opening NewBotDetailActivity for the clicked bot, passing its id,
     * -1 when the extra is absent, its nickname and portrait URL, with IS_BOT set.
     */
    public class BotNameClickBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (mContext == null || intent == null) {
                return;
            }
            String nickName = intent.getStringExtra("BOT_NAME_CLICK_NICK_NAME");
            long botUserId = intent.getLongExtra("BOT_NAME_CLICK_ID", -1L);
            String portraitUrl = intent.getStringExtra("INTENT_KEY_USER_HEAD_URL");

            Intent intent1 = new Intent(ChatActivity.this, NewBotDetailActivity.class);
            intent1.putExtra("INTENT_KEY_USERID", botUserId);
            intent1.putExtra("INTENT_KEY_USER_NAME", nickName);
            intent1.putExtra("INTENT_KEY_USER_HEAD_URL", portraitUrl);
            intent1.putExtra("IS_BOT", true);
            startActivity(intent1);
        }
    }
    /**
     * Cap for the shared DESTRUCT_TIME: putRemoveDestructTaskIntoQueue lowers the countdown to
     * this when a message asks for a longer destruct time.
     */
    public static final int DESTRUCT_TIME_LIMIT = 60; // 阅后即焚时间限制(秒)

    // 阅后即焚时间(秒)
    public static final int DEFAULT_DESTRUCT_TIME = 20;
    /** The tag of the page shown in this chat; cleared when the chat pauses. */
    protected String currentPageTag = "";
    /**
     * Action ids the delete action sheet reports; handlePopupMenuAction tests for these two before
     * trying MessageMenuItem.from.
     */
    public static final int DELETE_LOCAL = 21;

    public static final int DELETE_BY_SUPERVISOR = 22;

    /**
     * Static and mutable, so one value is shared by every chat activity; destructDelay counts down
     * from it and the resend paths stamp it on messages sent in self-destruct mode.
     */
    public static int DESTRUCT_TIME = 20; // 阅后即焚时间(秒)

    public static int DESTRUCT_SYSTEM_MESSAGE_TIME = 10; // 阅后即焚时间(秒)

    /**
     * Held weakly so a finished chat activity can still be collected; setCurrentChatWindow
     * finishes whatever it pointed to before replacing it.
     */
    private static WeakReference<Activity> currentChatWindow;

    protected ChatListView chatListView;

    protected RelativeLayout rightMenuLayout;

    protected ImageView destructIcon;

    protected TextView cancelText;

    /**
     * Built afresh by showMessageMenu on each long press and dropped by dismissChoiceMenu.
     */
    private ActionSheet popupMenu;

    /**
     * Created once and reused; showDeletePop clears and re-adds its two items every time it opens.
     */
    private ActionSheet deletePopup;
    private RelativeLayout moreRoot;

    protected ImageView moreIcon;

    protected ShareType shareHelper;
    /** Shared images carry the device's location only when the user allowed it for this chat. */
    protected boolean locationEnabled;

    protected ChatMessageAdapter2 messageAdapter;

    protected View contentView;

    protected View chatTopLayout;

    protected CustomRoundImage portraitView;

    protected TextView titleView;

    protected TypingLoadingText typingText;

    protected TextView statusView;

    protected ImageView securedKeyIcon;

    protected View focusView;

    /**
     * Screen position of the portrait, captured by openDetailActivity right before onPortraitClick
     * so the subclass can read it there.
     */
    protected int[] portraitPos;

    /**
     * List position of the row whose menu is open; onPopListItemClick acts on this row, because
     * the action sheet reports only the chosen item.
     */
    private int selectedPosition;

    protected BotPresenter presenter;

    protected ChatInputBottomWidget inputWidget;

    protected NewRecordPanel recordPanel;

    /**
     * Whether the plus button was left rotated by rotate_add_on, so the Off panel event plays the
     * reverse animation only once.
     */
    protected boolean pluginButtonRotated;

    protected ChatMessage importChatMessage;

    protected boolean fromGroupMessageList;

    public boolean isCheckMode;

    protected boolean dataLoaded;

    protected boolean inputDisabled;

    /**
     * Asks for the input type to be reapplied; onWindowFocusChanged does it at the next focus
     * change and clears the flag.
     */
    protected boolean needRefreshInput;

    protected boolean needScrollToBottom;

    public boolean isSearchMode;

    protected SearchHelper searchHelper;

    protected GroupChatInputReceiver chatInputController;

    protected ImageView certIcon;

    protected TextView certText;

    private ChatRoomQRCodeImageResultReceiver qrCodeReceiver;

    private ImageView earpieceIcon;

    protected QuoteMessageHelper quoteMessageHelper;

    private CleanAtRecordReceiver cleanAtReceiver;

    /**
     * The message that the next showMessageMenu builds its items for.
     */
    private ChatMessage longPressedMessage;

    protected BotContact botContact;

    /**
     * Query text that goes into BotQuery.Extras for the current bot request.
     */
    protected String botInputText;

    /**
     * Offset for the next page of bot results, taken from the last matching response; loadMore
     * fetches only while it is above zero.
     */
    protected int botRequestIndex;

    /**
     * True while a next-page bot query is out, so loadMore does not send a second one; a matching
     * response clears it.
     */
    protected boolean botLoading;

    /**
     * The account's stored location passed to the bot as an optional field, absent when the bot
     * does not ask for the user's location; see getLocationOptional.
     */
    Optional<GeoCoordinate> locationOptional;

    protected Optional<String> botOptionalId;

    protected long botUserId;

    /**
     * Uuid of the latest bot request; responses and updates carrying any other id are ignored.
     */
    protected String botRequestUuid;

    private BotImageView botImageView;

    /**
     * The bot input prompt currently shown in grey in the edit text, or null; stripBotPrompt cuts
     * drafts at it.
     */
    private String botPrompt;

    /**
     * Milliseconds the ready Timer waits after a bot lookup before the request starts; zero lets
     * it run as soon as the Timer thread can.
     */
    protected long botLoadingDelay = 0L;

    /**
     * Milliseconds after which the second bot Timer ends the loading state if it still shows,
     * 10000 by default.
     */
    protected long botLoadingTimeout = 10000L;

    /**
     * Extras of the last bot query, reused unchanged by queryMore for the next page.
     */
    BotQuery.Extras botExtras = null;

    protected ChatInputMessage draftMessage;

    protected AnchorHelper anchorHelper;

    /**
     * Set by the scroll broadcast while the activity is not resumed; onResume scrolls to the
     * bottom and clears it.
     */
    private boolean scrollOnResume;

    protected boolean showShareResult = false;

    /**
     * Request uuid to query text, holding only the latest request because addBotRequestKey clears
     * it first; handleBotResponse reads the text back.
     */
    private Map<String, String> botRequestKeys = new HashMap<>();

    private DateHintController dateHintController;

    private GroupMoreMenu groupMoreMenu;

    private Snackbar destructSnackbar;

    private ScrollToBottomBroadcast scrollBottomReceiver;

    /**
     * Location messages waiting on one location request: the first one starts the request and
     * later ones join the queue until the coordinates arrive or the request fails.
     */
    protected final LinkedList<ChatMessage> pendingLocationMessages = new LinkedList<>();

    /**
     * Uuid of the message at adapter position 0 after deletions, null whenever the list becomes
     * empty.
     */
    protected String lastMessageUuid = null;

    /**
     * Starts local. onMessagesAppended moves it to network once, and it never moves back in this class.
     */
    protected MessageLoadMode loadState = MessageLoadMode.LOAD_LOCAL_MESSAGE;

    protected PageCursor pageCursor = null;

    private List<ChatMessage> cachedMessages = new ArrayList<>();

    /**
     * Runs in onCreate before super.onCreate and is paired with unregisterQRCodeReceiver in
     * onDestroy.
     */
    private void registerQRCodeReceiver() {
        IntentFilter filter1 = new IntentFilter("ACTION_QR_CODE_RESULT_PARSE");
        qrCodeReceiver = new ChatRoomQRCodeImageResultReceiver(this);
        BroadcastHelper.getInstance().register(qrCodeReceiver, filter1);
    }

    private MultimediaDownloadReceiver downloadReceiver;

    /**
     * Listens for MULTIMEDIA_DOWNLOAD_TAG so rows can take the size, thumbnail or file length of
     * media once its download finishes; MultimediaDownloadReceiver does the routing.
     */
    protected void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter("MULTIMEDIA_DOWNLOAD_TAG");
        downloadReceiver = new MultimediaDownloadReceiver();
        BroadcastHelper.getInstance().register(downloadReceiver, filter);
    }

    /**
     * Listens for ACTION_CLEAN_AT_LIST in the default category; unregisterCleanAtReceiver removes
     * it in onDestroy.
     */
    private void registerCleanAtReceiver() {
        cleanAtReceiver = new CleanAtRecordReceiver(this);
        IntentFilter filter = new IntentFilter("ACTION_CLEAN_AT_LIST");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(cleanAtReceiver, filter);
    }

    /**
     * The reference is dropped even when closeWindow is false, which leaves the old window open
     * but no longer tracked.
     */
    public static void clearChatWindow(boolean closeWindow) {
        if (closeWindow) {
            finishCurrentChatWindow();
        }
        currentChatWindow = null;
    }

    public static Activity getCurrentChatWindow() {
        return CacheUtils.References.get(currentChatWindow);
    }

    /**
     * A window already finishing is left alone so finish is not called on it twice.
     */
    private static void finishCurrentChatWindow() {
        Activity w = getCurrentChatWindow();
        if (w != null && !w.isFinishing()) {
            w.finish();
        }
    }

    /**
     * Finishes the previously tracked chat window first, so opening a chat closes any other one
     * still on the stack; onCreate calls this with the new activity.
     */
    private static void setCurrentChatWindow(Activity w) {
        finishCurrentChatWindow();
        currentChatWindow = new WeakReference<>(w);
    }

    /**
     * Empties the main list and, when present, the follow-user list; lastMessageUuid is reset only
     * when the main adapter exists.
     */
    public void clearMessage() {
        if (messageAdapter != null) {
            lastMessageUuid = null;
            messageAdapter.setMessages(new ArrayList<ChatMessage>());
        }
        if (getFollowUserController() != null) {
            getFollowUserController().getAdapter().setMessages(new ArrayList<ChatMessage>());
        }
    }


    public void clearAllMessage() {

    }


    /**
     * Local delete: cancels any upload in progress, lets the subclass drop the stored message,
     * removes the row from both lists, moves the position-0 markers and stops audio tied to the
     * message.
     */
    public void deleteMessage(int position, ChatMessage chatMessage) {
        if (chatMessage != null) {
            // An upload still running is cancelled and its uuid flagged true in
            // MessageSendQueue.flagsByKey before the row goes.
            if (chatMessage.getUuid() != null) {
                CellModel cell = MessageSendQueue.cellsByKey.get(chatMessage.getUuid());
                if (cell != null) {
                    UploadMessage message = cell.getUploadMessage();
                    if (message != null) {
                        MessageSendQueue.flagsByKey.put(chatMessage.getUuid(), true);
                        message.cancel();
                    }
                }
            }
            // removeMessage does nothing in this class; a subclass deletes the stored copy there
            // before the adapter removal.
            removeMessage(chatMessage);
            messageAdapter.removeMessage(chatMessage);
            if (getFollowUserController() != null) {
                getFollowUserController().removeMessage(chatMessage);
            }
            // When the deleted row was at position 0, the row that now holds position 0 supplies
            // the new lastMessageUuid and lastMessageCursor; an empty list only clears the uuid.
            if (messageAdapter.isEmpty()) {
                lastMessageUuid = null;
            } else if (position == 0) {
                lastMessageUuid = messageAdapter.getRow(0).getMessage().getUuid();
                lastMessageCursor = messageAdapter.getRow(0).getMessage().getCursor();
            }
            // AudioController is checked under both the remote media URL and the local path
            // DownloadManager maps it to; a start time above zero on either stops recording.
            if (AudioController.getInstance().getRecordStartTime(chatMessage.getMediaUrl(), chatMessage.getUuid()) > 0L
                    || AudioController.getInstance()
                    .getRecordStartTime(DownloadManager.getInstance().getLocalPath(chatMessage.getMediaUrl()), chatMessage.getUuid()) > 0L) {
                AudioController.getInstance().stopRecording();
            }
            // Incoming voice messages, private, group or secured, are also taken out of
            // AudioPlayerManager's queue.
            if(chatMessage.getContentType() == ContentType.SOUND && (chatMessage.getMessageType() == MessageType.MESSAGE_FROM
                    || chatMessage.getMessageType() == MessageType.MESSAGE_GROUP_FROM
                    || chatMessage.getMessageType() == MessageType.MESSAGE_SECURED_FROM)){
                AudioPlayerManager.getInstance().removeFromQueue(chatMessage.getUuid());
            }

        }
    }

    /**
     * Same steps as deleteMessage, except that the message is deleted through
     * GroupChatService.deleteMessageBySupervisor and the follow-user list is not touched.
     */
    public void deleteMessageBySupervisor(int position, ChatMessage chatMessage) {
        if (chatMessage != null) {
            if (chatMessage.getUuid() != null) {
                CellModel cell = MessageSendQueue.cellsByKey.get(chatMessage.getUuid());
                if (cell != null) {
                    UploadMessage message = cell.getUploadMessage();
                    if (message != null) {
                        MessageSendQueue.flagsByKey.put(chatMessage.getUuid(), true);
                        message.cancel();
                    }
                }
            }
            removeMessageBySupervisor(chatMessage);
            messageAdapter.removeMessage(chatMessage);
            if (messageAdapter.isEmpty()) {
                lastMessageUuid = null;
            } else if (position == 0) {
                lastMessageUuid = messageAdapter.getRow(0).getMessage().getUuid();
                lastMessageCursor = messageAdapter.getRow(0).getMessage().getCursor();
            }
            if (AudioController.getInstance().getRecordStartTime(chatMessage.getMediaUrl(), chatMessage.getUuid()) > 0L
                    || AudioController.getInstance()
                    .getRecordStartTime(DownloadManager.getInstance().getLocalPath(chatMessage.getMediaUrl()), chatMessage.getUuid()) > 0L) {
                AudioController.getInstance().stopRecording();
            }
            if(chatMessage.getContentType() == ContentType.SOUND && (chatMessage.getMessageType() == MessageType.MESSAGE_FROM
                    || chatMessage.getMessageType() == MessageType.MESSAGE_GROUP_FROM
                    || chatMessage.getMessageType() == MessageType.MESSAGE_SECURED_FROM)){
                AudioPlayerManager.getInstance().removeFromQueue(chatMessage.getUuid());
            }

        }
    }

    /**
     * Schedules each held task after the seconds destructDelay says are left, multiplied by 1000;
     * a uuid seen for the first time gets its start second recorded during this call.
     */
    public void executeDestruct() {
        for (Map.Entry<String, ListenerRunnable> entry : destructTasks.entrySet()) {
            String uuid = entry.getKey();
            ListenerRunnable runnable = entry.getValue();
            long destructDelay = destructDelay(uuid);
            ConversationFacade.getInstance().schedule(runnable, destructDelay * 1000L);
        }
    }

    /**
     * Cancels every scheduled task but keeps both maps, so a later schedule picks up the remaining
     * seconds; the posted list refresh and the picked rows are cleared too.
     */
    public void stopDestructTaskWhenUnlock() {
        for (Map.Entry<String, ListenerRunnable> entry : destructTasks.entrySet()) {

            ListenerRunnable runnable = entry.getValue();
            ConversationFacade.getInstance().cancel(runnable);
        }
        removeDestructCallback();
    }

    public ChatListView getChatListView() {
        return chatListView;
    }

    public GroupChatInputReceiver getChatInputController() {
        return chatInputController;
    }

    public EditTextWithByteCountCheck getEditText() {
        return inputWidget.getEdtMessageContent();
    }

    public ChatMessageAdapter2 getMessageListAdapter() {
        return messageAdapter;
    }


    /**
     * Uuid to the scheduled task for that message; stopAllDestructTasks empties it on pause,
     * scroll start and destroy.
     */
    private Map<String, ListenerRunnable> destructTasks = new HashMap<>();

    /**
     * Uuid to the epoch second its countdown began; cleared together with destructTasks, so a
     * countdown cut short by a pause or a scroll starts over from DESTRUCT_TIME.
     */
    private Map<String, Long> destructTimes = new HashMap<>();

    /**
     * True while the list scrolls; no destruct task is queued and a task that fires is ignored
     * until it goes false.
     */
    private boolean scrolling = false;

    private RelativeLayout chatListContainer;

    /**
     * Set from ENTER_CHAT_ROOM_FROM_MAIN_TAB; a back exit then reports RESULT_OK.
     */
    private boolean fromMainTab;

    /**
     * Rows addDestructMessage picked; destructRefreshRunnable removes them from the lists and
     * removeDestructCallback empties it.
     */
    protected List<ChatMessage> pendingDestructList = new ArrayList<>();

    private boolean selfDestructEnabled;

    /**
     * Set by the navigation back button and never reset; onBackPressed then skips cancelling check
     * mode and the panel and emotion checks.
     */
    private boolean backClicked = false;

    public String getPopupMenuMessageUuid() {
        return this.popupMessageUuid;
    }

    /**
     * Uuid of the message whose menu is showing, or an empty string when none is.
     */
    private String popupMessageUuid = "";

    /**
     * Last background value applied, compared by loadChatBackground so an unchanged value does not
     * rebuild the view.
     */
    private String chatBackground = "";

    /**
     * Returns -1 in this class; initAdapter and initRightMenu only change behaviour when an
     * override returns 1 for an official account.
     */
    public long getChatUserId() {
        return -1L;
    }

    public boolean isMessageSelfDestructModeEnabled() {
        return selfDestructEnabled;
    }

    public void setMessageSelfDestructModeEnabled(boolean enabled) {
        selfDestructEnabled = enabled;
    }

    /**
     * Queues or re-queues one message's destruct task, skipped while scrolling, without a destruct
     * time or uuid, or for system messages other than self-destructing ones. The delay always
     * comes from the shared DESTRUCT_TIME, not the message's own time: with DESTRUCT_TIME 20, a
     * countdown begun at second 1000 and queued again at second 1012 runs 8 seconds later.
     */
    public void putRemoveDestructTaskIntoQueue(ChatMessage chatMessage) {
        if (scrolling || chatMessage.getDestructTime() <= 0 || StringUtils.isEmpty(chatMessage.getUuid()) || (
                chatMessage.getContentType() == ContentType.SYSTEM && !isSelfDestructSystemMessage(chatMessage))) {
            LogUtil.debug(TAG + " put message to queue failed ");
            return;
        }
        // A message asking for more than DESTRUCT_TIME_LIMIT lowers the shared value for every
        // chat: a destruct time of 90 sets it to 60.
        if (chatMessage.getDestructTime() > DESTRUCT_TIME_LIMIT) {
            DESTRUCT_TIME = DESTRUCT_TIME_LIMIT;
        }

        // An earlier task for the same uuid is cancelled so only one runs per message.
        if (destructTasks.containsKey(chatMessage.getUuid())) {
            ConversationFacade.getInstance().cancel(destructTasks.get(chatMessage.getUuid()));
        }
        ListenerRunnable task = new ListenerRunnable(chatMessage, this);
        long destructDelay = destructDelay(chatMessage.getUuid());
        // the running countdown is what makes the message self-destructing (isSelfDestructing)
        chatMessage.setDestructCountdown((int) destructDelay);
        destructTasks.put(chatMessage.getUuid(), task);
        ConversationFacade.getInstance().schedule(task, destructDelay * 1000L);
    }

    public void removeMessage(ChatMessage message) {
    }

    public void removeMessageBySupervisor(ChatMessage message) {
        GroupChatService.getInstance().deleteMessageBySupervisor(message.getRoomId(), message.getUuid(), message.getCursor());
    }

    /**
     * Only stores a task for the uuid, without scheduling it or recording a start second;
     * executeDestruct or executeDestructNow runs it later. Messages without a destruct time are
     * ignored.
     */
    public void saveDestructTask(ChatMessage chatMessage) {
        if (chatMessage.getDestructTime() <= 0) {
            return;
        }
        ListenerRunnable task = new ListenerRunnable(chatMessage, this);

        destructTasks.put(chatMessage.getUuid(), task);
    }

    /**
     * Applies the selection now and once more through ThreadUtils.runOnMain with the same position
     * and offset.
     */
    @TargetApi(21)
    public void setMessageListSelectionFromTop(final int position, final int offset) {
        if (chatListView != null) {
            chatListView.setSelectionFromTop(position, offset);
            ThreadUtils.runOnMain(new Runnable() {

                @Override
                public void run() {
                    chatListView.setSelectionFromTop(position, offset);
                }
            });
        }
    }

    public abstract void cleanAtRecord();

    /**
     * Keeps the input widget's search mode in step with this flag; the widget may still be null
     * before initInputWidget.
     */
    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
        if (inputWidget != null) {
            inputWidget.setIsSearchMode(this.isSearchMode);
        }
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }


    /**
     * Re-sends a message through the input widget's throttle; nothing happens before the widget
     * exists.
     */
    public void updateMessage(ChatMessage message) {
        if (inputWidget != null) {
            inputWidget.sendWithThrottle(message);
        }
    }


    /**
     * Clears only the displayed lists, through clearMessage.
     */
    @Override
    public void deleteChatInfo() {
        clearMessage();
    }

    @Override
    public void exitGroup() {
        finish();
    }


    /**
     * Back handling in order: cancel check mode, only for the MORE_MESSAGES load type and not
     * after the top-bar back button; leave search mode; otherwise hide the keyboard and close the
     * plus-menu popup or the bot list, whichever is open, and then try the panel and the emotion
     * bar. Only when none of these consumed the press does the chat exit.
     */
    @Override
    public void onBackPressed() {
        if (checkModeHelper != null && checkModeHelper.getLoadMoreType() == LoadMoreType.MORE_MESSAGES && !backClicked) {
            setCancelCheckMode();
        } else if (isSearchMode) {
            if (searchHelper != null)
                searchHelper.exitSearch();
        } else {
            hideEditKeyboard();
            if (inputWidget != null && inputWidget.getNewPlusMenu() != null && inputWidget.getNewPlusMenu().isPopupShowing()) {
                inputWidget.getNewPlusMenu().dismissPopup();
            } else if (inputWidget != null && inputWidget.getBottomBotList() != null && inputWidget.getBottomBotList().isShowing()) {
                inputWidget.getBottomBotList().hide();
            } else if ((backClicked || (inputWidget == null || !inputWidget.handleBackForPanel()))
                    && (backClicked || (inputWidget == null || !inputWidget.handleBackForEmotion()))) {
                // Reached when neither handleBackForPanel nor handleBackForEmotion consumed the
                // press; the && stops at the panel check when it returns true, so the emotion
                // check runs only after it, and after the top-bar back button both are skipped.
                onBeforeExit();
                if (fromMainTab) {
                    setResult(RESULT_OK);
                }
                super.onBackPressed();
                // Opened from the group message list, the chat leaves with a slide to the right.
                if (fromGroupMessageList) {
                    overridePendingTransition(R.anim.slide_in_left_50percent, R.anim.slide_out_right);
                }
            }
        }
    }

    /**
     * Hook run just before a back-press exit; empty in this class.
     */
    protected void onBeforeExit() {
    }

    /**
     * Every finish, including one forced by setCurrentChatWindow, releases the GIF sub-view and
     * takes the global audio tracker out of this room.
     */
    @Override
    public void finish() {
        super.finish();
        if (inputWidget != null && inputWidget.getChatBottomBarGifSubView() != null)
            inputWidget.getChatBottomBarGifSubView().release();
        GlobalAudioRoomTracker.getInstance().setRoomId(-1L);
        GlobalAudioManager.getInstance().setRoomType(RoomType.OUT_SIDE);
    }

    /**
     * Marks that the top-bar back button started the exit; onBackPressed reads this to skip
     * check-mode and panel handling.
     */
    @Override
    protected void onBackClick(View view) {
        backClicked = true;
        super.onBackClick(view);
    }


    /**
     * Setup order matters: the presenter and four receivers are registered before super.onCreate,
     * views are built before the input widget, and DateHintController is created after
     * initInputWidget because that is where the list container is found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initChatPresenter();
        this.registerUnlockReceiver();
        this.registerQRCodeReceiver();
        this.registerDownloadReceiver();
        this.registerCleanAtReceiver();
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        setDefaultDataListenerMode(false);
        AudioFocusHelper.getInstance().attach(this);
        Glide.Loader.with(this).resume();
        // Any other chat activity still tracked is finished here.
        setCurrentChatWindow(this);
        initViews();
        initGestureDetector();
        initTopBarsLayout();
        initInputWidget();
        showShareSuccessDialog();
        // The global audio tracker follows this room until finish resets it to -1.
        GlobalAudioRoomTracker.getInstance().setRoomId(getRoomId());

        updateGlobalAudioRoom();
        contentObserver = new ScreenshotObserver(this);
        fromGroupMessageList = getIntent().getBooleanExtra("INTENT_KEY_FROM_GROUPMESSAGELIST",
                false);
        fromMainTab = getIntent().getBooleanExtra("ENTER_CHAT_ROOM_FROM_MAIN_TAB", false);
        ChatManager.getInstance().register(this);
        presenter = new BotPresenter(new ChatActivity.BotMessageListener());
        // getChatListContainer is null when the layout has no input widget, since initInputWidget
        // assigns it only in that case.
        dateHintController = new DateHintController(this, getChatListContainer());
        registerPresenters(Collections.singletonList(presenter));

        registerNavBarReceiver();
        registerBotNameReceiver();
        registerScrollReceiver();
        EventBus2.getInstance().register(this);

        // initCenterMenu has already found the earpiece icon by now; it shows while the speaker is
        // off.
        setAudioEarpieceVisible(!AudioOutputSettings.isSpeakerOn());

    }

    /**
     * 更新GlobalAudio的房间
     */
    private void updateGlobalAudioRoom() {
        RoomType roomType;
        // Private, group and secured chats map to their room types; any other chat type counts as
        // outside, the same value finish sets.
        switch (getChatType()) {
            case PRIVATE_CHAT:
                roomType = RoomType.PERSONAL_ROOM;
                break;
            case GROUP_CHAT:
                roomType = RoomType.GROUP_ROOM;
                break;
            case SECURED_PRIVATE_CHAT:
                roomType = RoomType.SECURITY_ROOM;
                break;

            default:
                roomType = RoomType.OUT_SIDE;
                break;
        }
        GlobalAudioManager.getInstance().setRoomType(roomType);
    }

    /**
     * All setup sits inside the widget check, so a layout without the widget leaves the list
     * container, record panel, quote helper and anchor helper null.
     */
    protected void initInputWidget() {
        chatTopLayout = findViewById(R.id.ll_chat_top);
        inputWidget = (ChatInputBottomWidget) findViewById(R.id.cibw_slcw_chat_widget);
        if (inputWidget != null) {
            inputWidget.addObserver(this);
            inputWidget.setLayout((LinearLayout) chatTopLayout);
            chatListContainer = (RelativeLayout) findViewById(R.id.rl_chat_list);
            // initInputBar runs once the container is known and before the record panel is added
            // over the root.
            initInputBar();
            // The record panel fills the whole root view.
            recordPanel = new NewRecordPanel(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            recordPanel.setLayoutParams(params);
            getRoot().addView(recordPanel);
            inputWidget.setNewRecordPanel(recordPanel);
            recordPanel.setNextFocusForwardId(inputWidget.getId());
            // A finished recording becomes a message through buildMessage and goes out through the
            // throttle, while start and cancel reach the subclass through handleChatType and
            // handleChatTypeUpdate with SOUND.
            recordPanel.setOnRecordResultListener(new NewRecordPanel.RecordResultListener() {
                @Override
                public void onRecordResult(String path, int second) {
                    inputWidget.sendWithThrottle(buildMessage(path, second));
                }

                @Override
                public void onRecordStart() {
                    handleChatType(MediaType.SOUND);
                }

                @Override
                public void onRecordCancel() {
                    handleChatTypeUpdate(MediaType.SOUND);
                }
            });
            quoteMessageHelper = new QuoteMessageHelper(this);
            inputWidget.setQuoteMessageHelper(quoteMessageHelper);

            anchorHelper = new AnchorHelper(findViewById(R.id.vAnchor), this);
            initInputWidgetView();
        }
    }

    /** Restores the mention and reply state a chat's draft holds, once the input is ready. */
    protected void restoreAtState() {
    }

    /** Lets a chat place the input widget over its own list once the widget is set up. */
    protected void initInputWidgetView() {
    }

    protected ViewGroup getChatListContainer() {
        return chatListContainer;
    }

    /**
     * Hides the keyboard, reapplies the theme drawables, touching the plugin layout only once the
     * widget reports it ready, then puts the saved draft back into the input.
     */
    protected void applyThemeColors(){
        if (inputWidget != null) {
            KeyboardUtils.hide(getEditText());
            inputWidget.getDivider().setBackgroundDrawable(ThemeManager.getInstance().getTheme().getDividerDrawable());
            inputWidget.getPluginButton().setBackgroundDrawable(ThemeManager.getInstance().getTheme().getPluginButtonDrawable());
            if (inputWidget.isPluginReady()) {
                inputWidget.getPluginLayout().setBackgroundDrawable(ThemeManager.getInstance().getTheme().getPluginLayoutDrawable());
            }
            getSearchDraftText();
        }
    }


    /**
     * A data refresh reloads the chat background and reapplies theme colours.
     */
    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
        loadChatBackground();
        applyThemeColors();
    }

    @Override
    public void onDataChange() {
        if(messageAdapter == null){
        }
    }

    /**
     * Request codes: 4 opens the gallery and 8 the camera once granted, REQUEST_RECORD starts an
     * audio call and 137 only checks the audio permission; an empty result array, as for a
     * cancelled request, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 4:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (inputWidget != null)
                            inputWidget.openGallery();
                    } else {
                        ActivityHelper.getInstance().showPermissionDeniedTip(this);
                    }
                    break;
                case 8:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (inputWidget != null)
                            inputWidget.openCamera();
                    } else {
                        ActivityHelper.getInstance().showPermissionDeniedTip(this);
                    }
                    break;
                case ActivityHelper.REQUEST_RECORD:
                    handleAudioPermissionResult(grantResults, true);
                    break;
                case 137:
                    handleAudioPermissionResult(grantResults, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Granted with isRecord starts a private or group audio call for this room, and other chat
     * types start nothing. Denied while the system no longer shows a rationale, a one-button
     * dialog leads to the app's settings page.
     */
    private void handleAudioPermissionResult(int[] grantResults, boolean isRecord) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(isRecord) {
                if (getChatType() == ChatType.PRIVATE_CHAT) {
                    AudioCallStarter.PrivateCall.start(getRoomId());
                } else if (getChatType() == ChatType.GROUP_CHAT) {
                    AudioCallStarter.GroupCall.start(getRoomId());
                }
            }
        } else {
            //用户点击了拒绝后不再提示，那么调用权限就不会弹出弹框，显示设置提示
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(R.string.open_audio_permission_title);
                dialog.setMessageText(R.string.open_audio_permission_content);
                dialog.getPositiveButton().setText(R.string.open_audio_permission_ok);
                dialog.getNegativeButton().setVisibility(View.GONE);
                dialog.setOnPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK with a package URI opens this app's details page
                        // in the system settings.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(mIntent);
                    }
                });
                dialog.showDialog();
            }
        }
    }

    /**
     * Teardown: releases the anchor helper before super.onDestroy, then the adapter, drawables,
     * pending API calls, menus, destruct tasks, input widget and media cache, and unregisters
     * everything onCreate registered.
     */
    @Override
    protected void onDestroy() {
        // enterCheckMode turns this static flag off, so it is turned back on here rather than left
        // off after this chat.
        LeftScrollShareView.gestureEnabled = true;
        if (anchorHelper != null) {
            anchorHelper.release();
        }
        super.onDestroy();
        EventBus2.getInstance().unregister(this);
        // The adapter is released only when the list also exists, and both references are dropped
        // together.
        if (messageAdapter != null) {
            if (chatListView != null) {
                messageAdapter.release();
                messageAdapter = null;
                chatListView = null;
            }
        }
        if (chatTopLayout != null) {
            chatTopLayout.setBackgroundDrawable(null);
            chatTopLayout = null;
        }
        ChatApi.getInstance().cancelAll();
        dismissChoiceMenu();
        if (backgroundView != null) {
            backgroundView = null;
        }

        // Created in onCreate, so it is present by the time the activity is destroyed.
        dateHintController.release();

        // The refresh callback goes first, then every scheduled destruct task is cancelled and
        // both maps cleared.
        removeDestructCallback();
        stopAllDestructTasks();
        if (inputWidget != null) {
            if(inputWidget.isPluginReady()){
                inputWidget.getPluginLayout().setBackgroundDrawable(null);
            }
            inputWidget.release();
            inputWidget = null;
        }
        ChatManager.getInstance().unregister(this);
        ConversationFacade.getInstance().clearPending();
        ChatMediaCache.getInstance().clear();
        unregisterNavBarReceiver();
        unregisterBotNameReceiver();


        unregisterCleanAtReceiver();
        unregisterDownloadReceiver();
        unregisterQRCodeReceiver();
        unregisterScrollReceiver();
        cancelBotTimers();

    }


    /**
     * Finds the first message in the given list with that cursor and returns its index in the
     * adapter by uuid, which may differ from its index in the list; -1 when the list is null,
     * empty or holds no such cursor.
     */
    public int getIndexFromCursor(long cursor, List<ChatMessage> mChatMessages) {
        if (mChatMessages != null && !mChatMessages.isEmpty()) {
            ChatMessageAdapter2 adapter = getMessageListAdapter();
            for (int i = 0; i < mChatMessages.size(); ++i) {
                ChatMessage m = mChatMessages.get(i);
                long c = m.getCursor();
                if (c == cursor)
                    return adapter.indexOf(m.getUuid());
            }
        }
        return -1;
    }

    /**
     * On pause audio is paused, every destruct task is cancelled along with its start second, the
     * draft is saved in the background and the screenshot observer registered in onResume is
     * removed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioManager.getInstance().pause();
        stopAllDestructTasks();
        saveDraft();
        currentPageTag = "";
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * Turns load-more off, then stops both refresh indicators on the main thread.
     */
    protected void refreshMessageList() {
        if (chatListView != null) {
            chatListView.setIsLoadMore(false);
            ThreadUtils.runOnMain(new Runnable() {

                @Override
                public void run() {
                    finishRefreshing();
                }
            });
        }
    }

    protected void finishRefreshing() {
        if (chatListView != null) {
            chatListView.stopRefresh();
            chatListView.stopLoadMore();
        }
    }

    /**
     * The first onResume skips notifyDataSetChanged; later ones refresh the list.
     */
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Watches external images without descendants; the observer was built with this activity
        // as its listener, whose onScreenshotTaken handles a capture.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,false, contentObserver);
        // Destruct tasks are re-queued from the adapter with fresh countdowns, since onPause
        // cleared the start seconds.
        resumeDestructTasks();
        try {
            if (messageAdapter != null) {
                // Uuids in the shared RemovedMessages set are taken out of this list, then the set
                // is cleared; if a removal throws, the catch only logs and the set stays as it
                // was.
                if (!RemovedMessages.pendingUuids.isEmpty()) {
                    for (String uuid : RemovedMessages.pendingUuids) {
                        int index = messageAdapter.indexOf(uuid);
                        if (index >= 0) {
                            messageAdapter.removeAt(index);
                        }
                    }
                    RemovedMessages.pendingUuids.clear();
                }
                if(!firstResume) {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Log2.debug("REMOVE", "no such index");
        }
        firstResume = false;
        if(scrollOnResume && getChatListView() != null){
            scrollToBottom();
            scrollOnResume = false;
        }
    }

    /**
     * Runs a fired destruct task on the main thread. The entry is removed before destructMessage,
     * which may queue the message again and store a new entry; while scrolling or after destroy
     * the call is dropped.
     */
    @Override
    public void onRunningListener(final ChatMessage chatMessage) {
        ThreadUtils.runOnMain(() -> {
            if (scrolling || messageAdapter == null || destructTasks == null) {
                return;
            }
            destructTasks.remove(chatMessage.getUuid());
            destructMessage(chatMessage);
        });
    }


    /**
     * Screenshots produce a notice message only while self-destruct mode is on.
     */
    @Override
    public void onScreenshotTaken(Uri imagePath) {
        if (isMessageSelfDestructModeEnabled()) {
            sendScreenshotTakenMessage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Touches the views leave unhandled reach the window-level detector built in
     * initGestureDetector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Each focus gain may show the first-use popup, and a pending input-type refresh is applied
     * once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        showPopupIfNeeded();

        if (needRefreshInput) {
            if (inputWidget != null) {
                inputWidget.applyChatInputType(inputWidget.getChatInputType());
            }
            needRefreshInput = false;
        }
    }

    /**
     * EventBus2 delivers this after onCreate registers the activity; the widget places its cursor
     * from it.
     */
    @Subscribe
    public void onEvent(CursorIndexEvent message) {
        if (inputWidget != null) {
            inputWidget.setCursorIndex(message);
        }
    }

    /**
     * Y of the current touch start: each ACTION_DOWN sets the sentinel -99999 and the detector's
     * onDown replaces it with the touch's Y.
     */
    private double touchStartY = -1;

    /**
     * Any finger lift in the window stops the audio item either adapter marks active; the detector
     * sees each event after the sentinel is set and before the views get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = -99999;
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (messageAdapter.getActiveAudioItem() != null) {
                    messageAdapter.getActiveAudioItem().stop();
                }
                if (getFollowUserController() != null
                        && getFollowUserController().getAdapter().getActiveAudioItem() != null) {
                    getFollowUserController().getAdapter().getActiveAudioItem().stop();
                }
            }
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Follows new content only when the list already sits at the bottom and is not scrolling;
     * scrolling is checked again when the posted runnable runs because it may have started
     * meanwhile.
     */
    @Override
    public void scrollToBottomForLink() {
        if(chatListView != null && messageAdapter != null && !scrolling){
            if(chatListView.isAtBottom()){
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!scrolling) {
                            scrollToLastItem();
                        }
                    }
                });
            }
        }
    }

    /**
     * The speed value is not read; while scrolling the date hint shows the first visible message's
     * date, or hides when isScrollSpeedEnabled returns false.
     */
    @Override
    public void setScrollSpeed(double scrollSpeed) {
        if (scrolling) {
            if (isScrollSpeedEnabled()) {
                dateHintController.showMessageDate(getChatListFirstVisibleChatMessage());
            } else {
                dateHintController.hide();
            }
        }
    }

    /**
     * An override returning false keeps the date hint hidden while scrolling.
     */
    protected boolean isScrollSpeedEnabled() {
        return true;
    }

    /**
     * Starting a scroll cancels every destruct task and forgets the start seconds; stopping it
     * re-queues from the adapter, so with DESTRUCT_TIME 20 a message that had 5 seconds left waits
     * 20 again.
     */
    @Override
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        if (scrolling) {
            stopAllDestructTasks();
        } else {
            resumeDestructTasks();
        }
    }

    /**
     * Observer callback from the input widget: ignored for null data, before the list and widget
     * exist, or after destroy. Panel events are handled here, every payload goes to the subclass,
     * and a ChatMessage payload scrolls to the bottom.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data != null && inputWidget != null && getChatListView() != null && !isDestroyed()) {
            handlePanelState(data);
            onChatWidgetUpdate(observable, data);
            if (data instanceof ChatMessage) {
                scrollToBottom();
            }
        }
    }

    /**
     * Off plays the reverse rotation only if the button is rotated; PluginOn scrolls only when
     * already at the bottom and rotates the button; EmotionBarOn always scrolls. Both open states
     * tint the emotion layout with the theme's panel colour once the plugin is ready, and
     * setFillAfter keeps the final pose after each animation.
     */
    private void handlePanelState(Object data) {
        if (data instanceof ChatInputBottomWidget.PanelEvent) {
            ChatInputBottomWidget.PanelEvent state = (ChatInputBottomWidget.PanelEvent) data;
            switch (state) {
                case Off:
                    if (inputWidget.getPluginButton() != null && pluginButtonRotated) {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_add_off);
                        animation.setFillAfter(true);
                        inputWidget.getPluginButton().startAnimation(animation);
                        pluginButtonRotated = false;
                    }
                    break;
                case PluginOn:
                    if (getChatListView().isAtBottom()) {
                        scrollToBottom();
                    }
                    if (inputWidget.isPluginReady()) {
                        View emotionLayout = inputWidget.getEmotionLayout();
                        if (emotionLayout != null) {
                            emotionLayout.setBackgroundColor(ThemeManager.getInstance().getTheme().getPanelBackgroundColor());
                        }
                    }
                    if (inputWidget.getPluginButton() != null) {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_add_on);
                        animation.setFillAfter(true);
                        inputWidget.getPluginButton().startAnimation(animation);
                        pluginButtonRotated = true;
                    }
                    break;
                case EmotionBarOn:
                    scrollToBottom();
                    if (inputWidget.isPluginReady() && inputWidget.getEmotionLayout() != null) {
                        inputWidget.getEmotionLayout().setBackgroundColor(ThemeManager.getInstance().getTheme().getPanelBackgroundColor());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the held task at once through ConversationFacade.execute instead of waiting out its
     * delay; nothing happens when no task is held for the uuid.
     */
    protected void executeDestructNow(ChatMessage chatMessage) {
        if (destructTasks.containsKey(chatMessage.getUuid())) {
            ConversationFacade.getInstance().execute(destructTasks.get(chatMessage.getUuid()));
        }
    }

    /**
     * Created with the adapter in initAdapter.
     */
    private CheckModeHelper checkModeHelper;

    /**
     * Re-enables the share swipe, leaves check mode and swaps the cancel text back for the right
     * menu.
     */
    public void setCancelCheckMode() {
        LeftScrollShareView.gestureEnabled = true;
        checkModeHelper.exitCheckMode();
        isCheckMode = false;

        MediaViewUtils.hideViews(new View[] { cancelText });
        MediaViewUtils.showViews(new View[] { rightMenuLayout });
    }

    public abstract void searchMessage();

    /**
     * Builds the adapter once; its last argument is true only for the official account whose id is
     * 1. The check-mode helper is bound to the same adapter.
     */
    protected void initAdapter() {
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageAdapter(this, this, AppUtils.isOfficialAccount(getChatUserId()) && getChatUserId() == 1L);
            messageAdapter.setInputWidget(inputWidget);
            chatListView.setAdapter(messageAdapter);
            checkModeHelper = new CheckModeHelper(this, messageAdapter);
        }
    }

    /**
     * Sorts ascending by cursor. Returning -1, 0 or 1 avoids narrowing a long difference to int:
     * cursors 5 and 3 give 1, so 3 comes first. Collections.sort is stable, so equal cursors keep
     * their order.
     */
    protected void sortMessages(List<ChatMessage> list) {
        Collections.sort(list, new Comparator<ChatMessage>() {

            @Override
            public int compare(ChatMessage lhs, ChatMessage rhs) {
                long lhsCursor = lhs.getCursor();
                long rhsCursor = rhs.getCursor();

                return (lhsCursor == rhsCursor) ? 0 : (lhsCursor - rhsCursor > 0L) ? 1 : -1;
            }
        });
    }

    /**
     * A ReplyMessageEvent names a list position; the row there gets the same reply handling as the
     * menu's Reply item.
     */
    @EventXi
    public void showSendMessage(ReplyMessageEvent message){
        BaseChatRow row = getMessageListAdapter().getRow(message.getPosition());
        if (row != null && row.getMessage() != null) {
            onClickPopupMenuItemReply(row.getMessage());
        }
    }

    /**
     * DoubleTapEvent takes the same path as a double tap seen by the list gesture listener.
     */
    @EventXi
    public void onDauble(DoubleTapEvent tag){
        onDoubleTapChatList();
    }

    /**
     * Shows the long-press menu for a row: remembers the message, builds the menu, shows it and
     * records its uuid. For UNKNOWN content showMessageMenu builds nothing, and since
     * dismissChoiceMenu has already cleared popupMenu, no menu appears.
     */
    public void showMsgRowPopupWindow(View target, ChatMessage chatMessage) {
        if (target != null) {

            if (chatMessage != null) {
                longPressedMessage = chatMessage;
                showPopupForView(target);
                if (popupMenu != null) {
                    popupMenu.show();
                    popupMessageUuid = chatMessage.getUuid();
                }
            }
        }
    }

    /**
     * Any open menu is dismissed first, so only one is showing at a time.
     */
    private void showPopupForView(View target) {
        dismissChoiceMenu();
        showMessageMenu(target);
    }

    /**
     * Scans every list position for a voice cell, received or sent, whose message uuid matches and
     * returns that list position; -1 when the adapter or uuid is null or no cell matches.
     */
    public int getPositionBySoundMessage(String msgUuid) {
        int store = -1;
        if (messageAdapter != null) {
            if (msgUuid != null) {
                for (int i = 0; i < chatListView.getCount(); i++) {
                    Object obj = chatListView.getItemAtPosition(i);
                    if (obj instanceof ReceiveAudioCell
                            || obj instanceof SendSoundChatRow) {
                        if (obj instanceof ReceiveAudioCell) {
                            ChatMessage message = ((ReceiveAudioCell) obj)
                                    .getMessage();
                            if (message != null && message.getUuid().equals(msgUuid)) {
                                return i;
                            }
                        } else {
                            ChatMessage message = ((SendSoundChatRow) obj)
                                    .getMessage();
                            if (message != null && message.getUuid().equals(msgUuid)) {
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return store;
    }

    /**
     * Recounts checked rows after a tap in check mode.
     */
    public void checkMessageSelected() {
        checkModeHelper.updateSelectedCount();
    }

    /**
     * After a load the adapter is attached to this activity again.
     */
    protected void onMessagesLoaded(List<ChatMessage> messages) {
        if (messageAdapter != null) {
            messageAdapter.attachActivity(this);
        }
    }

    protected void refreshAdapterBinding() {
        if (messageAdapter != null) {
            messageAdapter.attachActivity(this);
        }
    }

    /**
     * Clears the uuid before dismissing, then drops the menu so the next long press builds a new
     * one.
     */
    protected void dismissChoiceMenu() {
        if (popupMenu != null) {
            popupMessageUuid = "";
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    protected boolean isListReady() {
        return chatListView != null;
    }

    /**
     * Hands the task to ConversationFacade.execute; postTaskNow below does exactly the same.
     */
    protected final void postTask(Runnable task) {
        ConversationFacade.getInstance().execute(task);
    }

    protected final void postTaskNow(Runnable task) {
        ConversationFacade.getInstance().execute(task);
    }

    /**
     * Drops pairs of self-destruct on and off notices together with the screenshot notices between
     * them. The list is sorted in place, screenshot notices are set aside, and each DISABLED
     * notice whose neighbour before it among the rest is ENABLED is removed along with that
     * ENABLED notice and any screenshot notice between their cursors. Cursors 10 ENABLED, 11
     * SCREENSHOT, 12 DISABLED, 13 text leave only 13. The same list instance is returned.
     */
    protected List<ChatMessage> filterSelfDestructMessages(List<ChatMessage> messageList) {
        List<ChatMessage> screenShotMessageList = new ArrayList<ChatMessage>();
        List<ChatMessage> messageRecord = new ArrayList<ChatMessage>();

        sortMessages(messageList);

        for (int index = 0; index < messageList.size(); index++) {
            final ChatMessage message = messageList.get(index);
            if (message.getContentType() == ContentType.SYSTEM && message.getSystemMessageType() == SystemMessageType.SCREENSHOT_TAKEN) {
                screenShotMessageList.add(message);
            } else {
                messageRecord.add(message);
            }
        }

        // The loop walks the separate messageRecord list, so removing from messageList does not
        // shift its indices.
        for (int index = 0; index < messageRecord.size(); index++) {
            ChatMessage message = messageRecord.get(index);
            if (message == null || message.getContentType() != ContentType.SYSTEM) {
                continue;
            }
            // Every SYSTEM content is cast to ChatEvent, so other system content classes
            // would fail here.
            ChatEvent event = (ChatEvent) message.getContent();
            switch (event.getEventType()) {
                case SELF_DESTRUCT_MODE_DISABLED:
                    if (index > 0) {
                        ChatMessage lastMessage = messageRecord.get(index - 1);
                        if (lastMessage != null && lastMessage.getContentType() == ContentType.SYSTEM
                                && ((ChatEvent) lastMessage.getContent()).getEventType() == SystemMessageType.SELF_DESTRUCT_MODE_ENABLED) {
                            messageList.remove(lastMessage);
                            messageList.remove(message);
                            for (ChatMessage recordItem : screenShotMessageList) {
                                if (recordItem.getCursor() > lastMessage.getCursor() && recordItem.getCursor() < message.getCursor()) {
                                    messageList.remove(recordItem);
                                }
                            }
                        }
                    }
                break;
                default:
                    break;
            }
        }

        return messageList;
    }

    /**
     * A random UUID string, used as the id of each bot request.
     */
    protected final String generateUuid() {
        return UUID.randomUUID().toString();

    }

    /**
     * Turns a finished voice recording, its file path and length in seconds, into a message ready
     * to send.
     */
    protected abstract ChatMessage buildMessage(String soundPath, int elapsed);


    /**
     * Stores draft text and reply info; saveDraft calls it on a background thread.
     */
    protected abstract void updateDraft(String draftText, TextContent.QuotedMessage replyInfo);

    public ChatInputBottomWidget getChatWidget() {
        return inputWidget;
    }

    /**
     * Called with SOUND when a voice recording starts; handleChatTypeUpdate gets SOUND when one is
     * cancelled.
     */
    protected abstract void handleChatType(MediaType mediaType);

    protected abstract void handleChatTypeUpdate(MediaType mediaType);

    protected final long getAccountUid() {
        return AccountManager2.getInstance().getUid();
    }

    protected void hideRecordPanel() {
        if (recordPanel != null) {
            recordPanel.setVisibility(View.GONE);
        }
    }

    protected void showRecordPanel() {
        if (recordPanel != null) {
            recordPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds and sets up the list once: overscroll off, load-more on, a touch listener that feeds
     * ChatListGestureListener but returns false so the list still scrolls and clicks, then the
     * long-press and click handlers, and the adapter last.
     */
    protected void initChatList() {
        if (chatListView == null) {
            chatListView = (ChatListView) findViewById(R.id.lv_chatting_history);
            if (chatListView != null) {
                chatListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                chatListView.setIsLoadMore(true);
                final GestureDetectorCompat gestureHelper = new GestureDetectorCompat(getContext(), new ChatListGestureListener());
                chatListView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        gestureHelper.onTouchEvent(event);
                        return false;
                    }
                });

                chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                        // No menu in check mode or for an empty position; system messages get one
                        // only for join-group notices or when their send failed.
                        if (isCheckMode || chatListView == null || chatListView.getItemAtPosition(position) == null)
                            return false;

                        BaseChatRow row = (BaseChatRow) chatListView.getItemAtPosition(position);
                        ChatMessage chatMessage = row.getMessage();
                        if (chatMessage == null) {
                            return false;
                        }
                        if (chatMessage.getContentType() == ContentType.SYSTEM && chatMessage.getSystemMessageType() != SystemMessageType.JOIN_GROUP) {
                             if (chatMessage.getSendResult() != MessageStatus.FAILED) {
                                return false;
                            }
                        }
                        // The menu opens only from a view tagged under MessageMenuBuilder's key,
                        // or from a text message's AutoLinkTextView; returning true consumes the
                        // press so no click follows.
                        String s = (String) view.getTag(MessageMenuBuilder.getTagKey());
                        if (CacheUtils.Tags.hasValue(s)
                                || (chatMessage.getContentType() == ContentType.TEXT && view instanceof AutoLinkTextView)) {
                            showMsgRowPopupWindow(view, chatMessage);
                            selectedPosition = position;
                            return true;
                        }
                        return false;
                    }

                });

                // In check mode a tap toggles the row's selection, keeps the checkbox in step and
                // updates the selected count; otherwise it opens what the message holds.
                chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (chatListView != null && chatListView.getItemAtPosition(position) != null) {
                            if (isCheckMode) {
                                CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectorCheckbox);
                                if (checkBox != null) {
                                    ChatMessage chatMessage = ((BaseChatRow) chatListView.getItemAtPosition(position)).getMessage();
                                    if (chatMessage.isChecked()) {
                                        chatMessage.setChecked(false);
                                        checkBox.setChecked(false);
                                    } else {
                                        chatMessage.setChecked(true);
                                        checkBox.setChecked(true);
                                    }
                                    checkMessageSelected();
                                }
                            } else {
                                openMessage(position, ((BaseChatRow) chatListView.getItemAtPosition(position)).getMessage());
                            }
                        }
                    }
                });

                // initAdapter needs chatListView set, so it runs last.
                initAdapter();
            }
        }
    }

    private ScreenshotObserver contentObserver;

    /**
     * Re-sends a vibration message; sendMessageAgain hands vibrations here.
     */
    protected abstract void sendVibration(ChatMessage chatMessage);

    /**
     * Adds a message to the send queue; the location and resend paths call
     * MessageDispatcher.dispatch right after it.
     */
    protected abstract void addToSendQueue(ChatMessage chatMessage);

    protected abstract void forwardMessage(ChatMessage chatMessage);

    /**
     * Gets every non-null payload from the input widget after panel handling.
     */
    protected abstract void onChatWidgetUpdate(Observable observable, Object data);

    protected abstract void onDoubleTapChatList();

    public abstract void clickHeaderPortrait(ChatMessage message, View view);

    /**
     * Room id used for global audio, group permissions, bot lookup, calls and red packets.
     */
    public abstract long getRoomId();

    /**
     * Called in onCreate after setCurrentChatWindow and before the gesture detector, top bar and
     * input widget are set up.
     */
    protected abstract void initViews();

    /**
     * Check mode shows the cancel text in place of the right menu; setCancelCheckMode swaps them
     * back.
     */
    protected void switchToCheckModeBar() {
        MediaViewUtils.hideViews(new View[] { rightMenuLayout });
        MediaViewUtils.showViews(new View[] { cancelText });
    }

    /**
     * Reads the value from getChatBackgroundUrl on the io scheduler and applies it on the main thread as
     * the background. The background is rebuilt only when none exists or the value has changed.
     */
    protected void loadChatBackground() {
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                // getChatBackgroundUrl, and through it the subclass's getChatBackgroundSource,
                // runs on the io scheduler rather than the main thread.
                subscriber.onNext(getChatBackgroundUrl());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String url) {
                if (backgroundView == null) {
                    setChatBackground(url);
                } else if (!StringUtils.areEqual(url, chatBackground)) {
                    setChatBackground(url);
                }
            }
        });
    }

    /**
     * The raw value is stored before an empty one becomes default_bg, so loadChatBackground
     * compares against what the source gave. The default puts a drawable on the content frame and
     * removes any image view; any other value loads into one FullScreenImageView, added once at
     * index 0 of the top layout's parent, with a bottom rect the height of
     * activity_personalchat_button_height, and fades it in.
     */
    @SuppressLint("ResourceType")
    private void setChatBackground(String url) {
        chatBackground = url;
        if (StringUtils.isEmpty(url)) {
            url = "default_bg";
        }
        if (StringUtils.isSame(url, "default_bg")) {
            if (contentFrame != null) {
                contentFrame.setBackgroundResource(R.drawable.ml_default_bg);
            }
            if (backgroundView != null) {
                ((ViewGroup) backgroundView.getParent())
                        .removeView(backgroundView);
                backgroundView = null;
            }
        } else {
            if (backgroundView == null) {
                backgroundView = new FullScreenImageView(this);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // Without the top layout the view is neither attached nor given an id, though it
                // still loads the image.
                if(chatTopLayout != null) {
                    ((ViewGroup) chatTopLayout.getParent()).addView(
                            backgroundView, 0, fl);
                    backgroundView.setId(89);
                }
            }
            int footerHeight = (int) getResources().getDimension(
                    R.dimen.activity_personalchat_button_height);
            Rect footer = new Rect(0, 0, 0, footerHeight);
            backgroundView.loadImage(url, -1, footer);
            backgroundView.setAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.anim_chat_bg_show_alpha));
        }

    }

    /**
     * Send-status path: media rows are refreshed only when the previous status was
     * SERVER_RECEIVED.
     */
    protected void bindSendState(MessageConstants msg,
                               MessageStatus oldStatus, ChatMessageAdapter2 adapter) {
        applyMessageState(msg, oldStatus, false, adapter);
    }

    /**
     * Local path: media rows are always refreshed.
     */
    protected void bindMessageState(MessageConstants msg,
                                  ChatMessageAdapter2 adapter) {
        applyMessageState(msg, null, true, adapter);
    }

    /**
     * Image, video and GIF rows are told their media changed on a local bind or when the old send
     * status was SERVER_RECEIVED; every other case does nothing.
     */
    private void applyMessageState(MessageConstants msg, MessageStatus oldStatus, boolean local,
                                   ChatMessageAdapter2 adapter) {
        if (msg == null || adapter == null) {
            return;
        }
        if ((msg.getContent().getType() == ContentType.IMAGE || msg.getContent().getType() == ContentType.VIDEO || msg.getContent()
                .getType() == ContentType.GIF)
                && ((oldStatus != null && oldStatus == MessageStatus.SERVER_RECEIVED) || local)) {
            adapter.notifyMediaChanged();
        }
    }

    /**
     * Called once, when onMessagesAppended switches from local to network loading.
     */
    protected abstract void loadNetworkMessages();

    /**
     * Fills a negative timestamp, ttl or cursor with AvatarUrlHelper.now(); an absent timestamp
     * counts as -1, so it is filled too, while values of zero or more are kept.
     */
    protected void fillMissingTimestamps(ChatMessage chatMessage) {
        if (chatMessage != null) {
            long nowtime = AvatarUrlHelper.now();

            if (chatMessage.getTimestamp().or(-1L) < 0L) {
                chatMessage.setTimestamp(nowtime);
            }
            if (chatMessage.getTtl() < 0L) {
                chatMessage.setTtl(nowtime);
            }

            if (chatMessage.getCursor() < 0L) {
                chatMessage.setCursor(nowtime);
            }
        }
    }

    /**
     * Removes any earlier entry of the message from the send queue before adding it again.
     */
    protected void requeueMessage(ChatMessage message) {
        if (message != null) {
            MessageSendQueue.getInstance().removeMessage(message);
            MessageSendQueue.getInstance().addMessage(message);
        }
    }

    /**
     * A single confirmed tap closes the panel and keyboard; the double-tap handler acts only on
     * the ACTION_UP of the second tap, so it fires once per double tap, and never in check mode.
     * Every method returns false so the list keeps the events.
     */
    private class ChatListGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (inputWidget != null) {
                inputWidget.hidePanelKeyboard();
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            if (!ChatActivity.this.isCheckMode && event.getAction() == MotionEvent.ACTION_UP) {
                onDoubleTapChatList();
            }
            return false;
        }

    }

    /**
     * Selects the position two past the given index, 50 pixels from the top, now and again 200
     * milliseconds later; the second call is skipped if the list is gone by then.
     */
    @TargetApi(21)
    public void setSearchSelect(final int eventY) {
        if (chatListView != null) {
            chatListView.prepareSelection();
            chatListView.setSelectionFromTop(eventY + 2, 50);
            ThreadUtils.postOnMain(new Runnable() {

                @Override
                public void run() {
                    if (chatListView != null) {
                        chatListView.setSelectionFromTop(eventY + 2, 50);
                    }
                }
            }, 200L);
        }
    }

    /**
     * Puts the subclass's stored draft back into the input.
     */
    protected void getSearchDraftText() {
        if (inputWidget != null) {
            inputWidget.applyDraft(getDraftMessage());
        }
    }

    protected abstract ChatInputMessage getDraftMessage();

    /**
     * Saves the draft on the background executor: the trimmed full input, cut at the bot prompt,
     * is compared with the stored draft. Against a stored draft, the same text does nothing,
     * different non-blank text is stored with the reply info and blank text deletes it; with no
     * stored draft, non-blank text is stored and blank deletes. Input of only spaces trims to
     * empty and so deletes.
     */
    private void saveDraft() {
        if (inputWidget != null
                && getEditText() != null
                && getEditText().getText() != null) {
            // Text and reply info are read on the main thread before the background task runs.
            final String draftText = inputWidget.getFullInputText();
            final TextContent.QuotedMessage replyRef = inputWidget.getReplyInfo();
            final String text = StringUtils.isEmpty(draftText.trim()) ? stripBotPrompt(draftText
                    .trim()) : stripBotPrompt(draftText.trim());
            final ChatInputMessage current = getDraftMessage();

            ConversationFacade.getInstance().executeInBackground(new Runnable() {

                @Override
                public void run() {
                    if (current != null) {
                            if (!TextUtils.equals(text, current.getText())) {
                                if (!Strings.isBlank(text)) {
                                    updateDraft(text, replyRef);
                                } else {
                                    deleteDraft();
                                }
                            }
                    } else {
                        if (!Strings.isBlank(text)) {
                            updateDraft(text, replyRef);
                        } else {
                            deleteDraft();
                        }
                    }
                }
            });
        }
    }

    protected abstract void deleteDraft();

    /**
     * Cuts the draft at the first occurrence of the bot prompt: prompt P and draft abcP give abc;
     * with no prompt, or no occurrence, the draft is returned unchanged.
     */
    private String stripBotPrompt(String draftText) {
        return StringUtils.isEmpty(botPrompt) || !draftText.contains(botPrompt) ? draftText : draftText.substring(0, draftText.indexOf(botPrompt));
    }

    /**
     * Walks the adapter from the last row up and queues MESSAGE_FROM and MESSAGE_GROUP_FROM rows,
     * plus MESSAGE_TO, MESSAGE_GROUP_TO and MESSAGE_SECURED_TO rows whose status is READ;
     * putRemoveDestructTaskIntoQueue applies its own filter on top.
     */
    private void resumeDestructTasks() {
        if (messageAdapter != null) {
            for (int index = messageAdapter.getCount() - 1; index >= 0; index--) {
                ChatMessage rowMessage = messageAdapter.getRow(index).getMessage();
                if (rowMessage.getMessageType() == MessageType.MESSAGE_FROM
                        || rowMessage.getMessageType() == MessageType.MESSAGE_GROUP_FROM
                        || ((rowMessage.getMessageType() == MessageType.MESSAGE_GROUP_TO || rowMessage.getMessageType() == MessageType.MESSAGE_TO || rowMessage.getMessageType() == MessageType.MESSAGE_SECURED_TO)
                        && rowMessage.getSendResult() == MessageStatus.READ)) {
                    putRemoveDestructTaskIntoQueue(messageAdapter.getRow(index).getMessage());
                }
            }
        }

    }

    /**
     * Selects a position two past the row count with the header height as offset; any exception
     * from the list is logged instead of thrown.
     */
    @TargetApi(21)
    private void scrollToLastItem(){
        try {
            int position = messageAdapter.getCount() + 2;
            int offset = chatListView.getHeaderViewHeight();
            chatListView.setSelectionFromTop(position, offset);
        } catch (Exception e) {
            LogUtil.debug("chat message list setSelectionFromTop error");
        }
    }

    /**
     * Removes the picked rows from both lists but leaves pendingDestructList as it is;
     * removeDestructCallback empties it.
     */
    private void refreshDestructMessages() {
        if (!pendingDestructList.isEmpty()) {
            messageAdapter.removeMessages(pendingDestructList);
            messageAdapter.refreshView();
        }
        if (messageAdapter.isEmpty()) {
            lastMessageUuid = null;
        }
        if (getFollowUserController() != null) {
            getFollowUserController().getAdapter().removeMessages(pendingDestructList);
            getFollowUserController().refresh();
        }
    }

    /**
     * False while the destruct snackbar shows, so further taps on the icon are ignored.
     */
    private boolean destructClickable = true;

    /**
     * Set when the snackbar's undo action is tapped; it stops the pending enable.
     */
    private boolean backOutPressed = false;

    /**
     * True when the snackbar offers turning self-destruct on; the toggle then waits for the
     * snackbar's dismissal.
     */
    private boolean destructPendingEnable = false;

    protected abstract void toggleSelfDestructMode();

    /**
     * Picks the rows whose countdown should start and queues their tasks. pendingDestructList is
     * not emptied first; the unlock broadcast empties it through removeDestructCallback before
     * calling this.
     */
    public void addDestructMessage() {
        if (isFinishing() || messageAdapter == null) {
            return;
        }
        for (int position = 0; position < messageAdapter.getCount(); position++) {
            ChatMessage message = messageAdapter.getRow(position).getMessage();
            boolean fromOther = message.getMessageType() == MessageType.MESSAGE_FROM
                    || message.getMessageType() == MessageType.MESSAGE_GROUP_FROM
                    || message.getMessageType() == MessageType.MESSAGE_SECURED_FROM;
            boolean toOther = message.getMessageType() == MessageType.MESSAGE_TO
                    || message.getMessageType() == MessageType.MESSAGE_GROUP_TO
                    || message.getMessageType() == MessageType.MESSAGE_SECURED_TO;
            // Incoming voice messages are skipped here, as are outgoing ones without a countdown.
            if (message.getContentType() == ContentType.SOUND
                    && (fromOther || message.getDestructCountdown() <= 0)) {
                continue;
            }
            // Outgoing audio files need a countdown; incoming ones not yet ready, or with
            // AudioController holding a start time for them, are queued straight away and left out
            // of the picked list.
            if (message.getContentType() == ContentType.AUDIO_FILE) {
                if (!fromOther) {
                    if (message.getDestructCountdown() <= 0) {
                        continue;
                    }
                } else {
                    if (!message.isAttachmentReady()){
                        putRemoveDestructTaskIntoQueue(message);
                        continue;
                    }
                    // The local file is used when it exists, otherwise the path resolved from the
                    // file URL.
                    String localPath = message.getLocalFile() != null && message.getLocalFile().exists()
                            ? message.getLocalFile().getAbsolutePath()
                            : ImageDownloadListener.resolveFilePath(message.getFileUrl());

                    if (AudioController.getInstance().getRecordStartTime(localPath, message.getUuid()) > 0L) {
                        putRemoveDestructTaskIntoQueue(message);
                        continue;
                    }
                }
            }
            // A video counts only when outgoing and viewed, an image or GIF only when outgoing;
            // then it must be a self-destructing system message, have a destruct time and be
            // incoming with SERVER_RECEIVED or READ or outgoing with READ, or be a vibration with
            // a destruct time. An incoming text with destruct time 20 and status READ is picked.
            if ((message.getContentType() != ContentType.VIDEO || !fromOther && message.isVideoViewed())
                    && (message.getContentType() != ContentType.IMAGE && message.getContentType() != ContentType.GIF || !fromOther)
                    && (isSelfDestructSystemMessage(message)
                    || message.getDestructTime() > 0
                    && ((message.getSendResult() == MessageStatus.SERVER_RECEIVED || message.getSendResult() == MessageStatus.READ) && fromOther
                    || message.getSendResult() == MessageStatus.READ && toOther)
                    || message.getDestructTime() > 0 && ContentType.VIBRATION == message.getContentType())) {
                pendingDestructList.add(message);
            }
        }

        // Each picked row has its upload cancelled, its audio stopped and its destruct task
        // queued.
        for (ChatMessage message : pendingDestructList) {
            if (message != null) {
                if (message.getUuid() != null) {
                    CellModel cell = MessageSendQueue.cellsByKey.get(message.getUuid());
                    if (cell != null) {
                        UploadMessage message2 = cell.getUploadMessage();
                        if (message2 != null) {
                            MessageSendQueue.flagsByKey.put(message.getUuid(), true);
                            message2.cancel();
                        }
                    }
                }
                if (AudioController.getInstance()
                        .getRecordStartTime(message.getMediaUrl(), message.getUuid()) > 0L
                        || AudioController.getInstance()
                        .getRecordStartTime(DownloadManager.getInstance().getLocalPath(message.getMediaUrl()), message.getUuid()) > 0L) {
                    AudioController.getInstance().stopRecording();
                }
                putRemoveDestructTaskIntoQueue(message);
            }
        }

    }

    /**
     * Posted by the unlock broadcast DESTRUCT_TIME seconds out to remove the picked rows.
     */
    protected Runnable destructRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            refreshDestructMessages();
        }
    };

    /** The notice that a user switched the chat's self-destruct mode on or off. */
    protected static boolean isDestructModeNotice(ChatMessage message) {
        return message.getContentType() == ContentType.SYSTEM
                && (message.getSystemMessageType() == SystemMessageType.SELF_DESTRUCT_MODE_ENABLED
                || message.getSystemMessageType() == SystemMessageType.SELF_DESTRUCT_MODE_DISABLED);
    }

    /**
     * A system message with a destruct time that is not one of the mode on or off notices.
     */
    private boolean isSelfDestructSystemMessage(ChatMessage message) {
        return message.getContentType() == ContentType.SYSTEM
                && SystemMessageType.SELF_DESTRUCT_MODE_ENABLED != message.getSystemMessageType()
                && SystemMessageType.SELF_DESTRUCT_MODE_DISABLED != message.getSystemMessageType() && message.getDestructTime() > 0;
    }

    /**
     * Seconds left for a message. The first call records the current second and returns
     * DESTRUCT_TIME; later calls subtract the elapsed time with a floor of one second: with
     * DESTRUCT_TIME 20 and a start at second 1000, asking at 1015 gives 5 and asking at 1030 gives
     * 1.
     */
    private long destructDelay(String uuid) {
        long destructTime;
        if (destructTimes.containsKey(uuid)) {
            long time = destructTimes.get(uuid).longValue();
            long destruct = System.currentTimeMillis() / 1000L - time;
            destructTime = destruct >= DESTRUCT_TIME ? 1L : DESTRUCT_TIME - destruct;
        } else {
            destructTime = DESTRUCT_TIME;
            destructTimes.put(uuid, System.currentTimeMillis() / 1000L);
        }
        return destructTime;
    }

    /**
     * Deletes the stored copy on the facade executor: private messages through BlacklistManager
     * with the sender id, group messages and group tips through GroupChatService with the room id,
     * secured ones through DestructModeManager; plain tips choose by chat type, and other types
     * are not deleted.
     */
    private void deleteDbRecord(final ChatMessage message) {
        ConversationFacade.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                switch (message.getMessageType()) {
                    case MESSAGE_TO:
                    case MESSAGE_FROM:
                        BlacklistManager.getInstance().deleteMessage(message.getSenderId(), message.getUuid(), message.getCursor());
                        LogUtil.debug(TAG + "delete private message record in database");
                        break;
                    case MESSAGE_GROUP_TO:
                    case MESSAGE_GROUP_FROM:
                    case MESSAGE_GROUP_TIPS:
                        GroupChatService.getInstance().deleteMessage(message.getRoomId(), message.getUuid(), message.getCursor());
                        LogUtil.debug(TAG + "delete group message record in database");
                        break;
                    case MESSAGE_SECURED_TO:
                    case MESSAGE_SECURED_FROM:
                        DestructModeManager.getInstance().deleteMessage(message.getUuid(), message.getCursor(), message.getRoomId());
                        LogUtil.debug(TAG + "delete secured message record in database");
                        break;
                    case MESSAGE_TIPS:
                        if (message.getChatType() == ChatType.PRIVATE_CHAT) {
                            BlacklistManager.getInstance().deleteMessage(message.getSenderId(), message.getUuid(), message.getCursor());
                        } else if (message.getChatType() == ChatType.SECURED_PRIVATE_CHAT) {
                            DestructModeManager.getInstance().deleteMessage(message.getUuid(), message.getCursor(), message.getRoomId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Destroys one message when its task fires. Incoming voice, video, image, GIF and file
     * messages are left alone here. An incoming audio file not yet ready, or playing now, is
     * queued again. Otherwise it goes only if it is a self-destructing system message, a
     * vibration, or has a destruct time and is incoming with SERVER_RECEIVED or READ, outgoing
     * with READ, or of the AUDIO_CHAT message type.
     */
    private void destructMessage(final ChatMessage chatMessage) {
        if (messageAdapter == null) {
            return;
        }
        boolean fromOther = chatMessage.getMessageType() == MessageType.MESSAGE_FROM
                || chatMessage.getMessageType() == MessageType.MESSAGE_GROUP_FROM
                || chatMessage.getMessageType() == MessageType.MESSAGE_SECURED_FROM;
        // 接收到的大文件消息不在这里销毁
        if (!fromOther
                || chatMessage.getContentType() != ContentType.SOUND
                && chatMessage.getContentType() != ContentType.VIDEO && chatMessage.getContentType() != ContentType.IMAGE
                && chatMessage.getContentType() != ContentType.GIF
                && chatMessage.getContentType() != ContentType.FILE) {
            if (chatMessage.getContentType() == ContentType.SYSTEM) {
                LogUtil.debug(TAG + chatMessage.getText());
            }
            if (chatMessage.getContentType() == ContentType.AUDIO_FILE && fromOther) {
                if (!chatMessage.isAttachmentReady()) {
                    putRemoveDestructTaskIntoQueue(chatMessage);
                    return;
                }
                // The playing file is matched by comparing the message uuid with AudioController's
                // recorded name, an empty string when absent.
                if (AudioManager.getInstance().isPlaying()
                        && chatMessage.getUuid().equals(AudioController.getInstance().getRecordedName().or(""))) {
                    putRemoveDestructTaskIntoQueue(chatMessage);
                    return;
                }
            }

            // The negation of those cases: when none holds, the message stays and the attempt is
            // only logged.
            if (!isSelfDestructSystemMessage(chatMessage)
                    && !isMessageLocked(chatMessage)
                    && (chatMessage.getDestructTime() <= 0
                    || ((chatMessage.getSendResult() != MessageStatus.READ
                            && chatMessage.getSendResult() != MessageStatus.SERVER_RECEIVED
                    || !fromOther)
                            && (chatMessage.getSendResult() != MessageStatus.READ
                            || (chatMessage.getMessageType() != MessageType.MESSAGE_TO
                                && chatMessage.getMessageType() != MessageType.MESSAGE_GROUP_TO && chatMessage.getMessageType() != MessageType.MESSAGE_SECURED_TO))
                            && chatMessage.getMessageType() != MessageType.AUDIO_CHAT))
                    && ContentType.VIBRATION != chatMessage.getContentType()) {
                LogUtil.debug(TAG + "  destruct message failed : " + chatMessage.getText());
                return;
            }

            // Past the guard: cancel any upload, forget the start second, remove the row from both
            // lists, stop its audio, then delete the stored record and hand incoming files to the
            // file cache.
            if (chatMessage.getUuid() != null) {
                CellModel cell = MessageSendQueue.cellsByKey.get(chatMessage.getUuid());
                if (cell != null) {
                    UploadMessage message = cell.getUploadMessage();
                    if (message != null) {
                        MessageSendQueue.flagsByKey.put(chatMessage.getUuid(), true);
                        message.cancel();
                    }
                }
            }
            destructTimes.remove(chatMessage.getUuid());
            messageAdapter.removeMessage(chatMessage);
            if (getFollowUserController() != null) {
                getFollowUserController().removeMessage(chatMessage);
            }
            if (messageAdapter.isEmpty()) {
                lastMessageUuid = null;
            }
            if (AudioController.getInstance()
                    .getRecordStartTime(chatMessage.getMediaUrl(), chatMessage.getUuid()) > 0L
                    || AudioController.getInstance()
                    .getRecordStartTime(DownloadManager.getInstance().getLocalPath(chatMessage.getMediaUrl()), chatMessage.getUuid()) > 0L) {
                AudioController.getInstance().stopRecording();
            }

            cleanMessageCache(chatMessage);
        }
    }

    private boolean isMessageLocked(ChatMessage chatMessage) {
        return false;
    }

    /**
     * Removes the posted list refresh and empties the picked rows.
     */
    public void removeDestructCallback() {
        ThreadUtils.removeFromMain(destructRefreshRunnable);
        pendingDestructList.clear();
    }

    /**
     * Holds the bot Timers. cancelBotTimers cancels every one but never empties the list,
     * and Timer.cancel has no effect on a Timer already cancelled.
     */
    private ArrayList<Timer> destructTimers = new ArrayList<Timer>();

    /**
     * Removes an opened self-destructing message 20 seconds later. The first open time is kept in
     * the shared ChatMessageBroadcaster.openedTimes and later opens do not overwrite it. On the
     * main thread it stops matching audio in both adapters, posts MediaCloseEvent for videos,
     * stops active media, removes the row, forgets the open time and deletes the stored record on
     * the facade executor.
     */
    public void removeMessageTask(final ChatMessage message) {
        if (!ChatMessageBroadcaster.openedTimes.containsKey(message.getUuid())) {
            ChatMessageBroadcaster.openedTimes.put(message.getUuid(), System.currentTimeMillis());
        }
        ConversationFacade.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // isFinishing is checked when the delay ends, so a finished chat skips the
                // removal.
                if (!isFinishing()) {

                    ThreadUtils.runOnMain(() -> {

                                if (messageAdapter.getActiveAudioItem() != null && message.getUuid().equals(
                                        messageAdapter.getActiveAudioItem().getUuid())) {
                                    messageAdapter.getActiveAudioItem().stop();
                                }
                                if (getFollowUserController() != null) {
                                    if (getFollowUserController().getAdapter().getActiveAudioItem() != null
                                            && message.getUuid().equals(getFollowUserController()
                                                .getAdapter().getActiveAudioItem().getUuid())) {
                                        getFollowUserController().getAdapter().getActiveAudioItem().stop();
                                    }
                                    getFollowUserController().getAdapter().removeMessage(message);
                                }
                                if (message.getContentType() == ContentType.VIDEO) {
                                    EventBus2.getInstance().post(new MediaCloseEvent(true));
                                }
                                messageAdapter.stopActiveMedia();
                                messageAdapter.removeMessage(message);
                                ChatMessageBroadcaster.openedTimes.remove(message.getUuid());
                                ConversationFacade.getInstance().execute(()->{
                                    LogUtil.debug(TAG
                                            + " \u5a92\u4f53\u6587\u4ef6\u5728\u6253\u5f00\u72b6\u6001\u4e0b\u88ab\u5173\u95ed ");
                                    cleanMessageCache(message);
                                });

                            }
                    );
                }
            }
        }, 20 * 1000);
    }

    /**
     * Always deletes the stored record; for incoming files and audio files the file URL, and for
     * incoming videos and images with an image path that path, are passed to
     * FileCacheManager.cacheUrl.
     */
    private void cleanMessageCache(ChatMessage message) {
        deleteDbRecord(message);
        if ((MessageType.MESSAGE_FROM == message.getMessageType()
                || MessageType.MESSAGE_GROUP_FROM == message.getMessageType() || MessageType.MESSAGE_SECURED_FROM == message
                .getMessageType())) {
            if (message.getContentType() == ContentType.FILE || message.getContentType() == ContentType.AUDIO_FILE) {
                        FileCacheManager.getInstance().cacheUrl(message.getFileUrl());
                        LogUtil.debug(TAG + "message type + " + message.getContentType() + " deleteCache  " + message.getFileUrl());

            } else if ((message.getContentType() == ContentType.VIDEO || message.getContentType() == ContentType.IMAGE) && !StringUtils.isEmpty(message.getImagePath())) {
                        FileCacheManager.getInstance().cacheUrl(message.getImagePath());
                        LogUtil.debug(TAG + "message type + " + message.getContentType() + " deleteCache  " + message.getFileUrl());

            }
        }
    }

    /**
     * In the main list a self-destructing message is removed 20 seconds later through
     * removeMessageTask; in the follow-user list it is removed at once.
     */
    public void removeAudio(String uuid) {
        int position = messageAdapter.indexOf(uuid);
        if (position >= 0) {
            ChatMessage chatMessage = messageAdapter.getRow(position).getMessage();
            if (chatMessage.isSelfDestructing()) {
                removeMessageTask(chatMessage);
            }
        }
        if (getFollowUserController() != null) {
            position = getFollowUserController().getAdapter().indexOf(uuid);
            if (position >= 0
                    && getFollowUserController().getAdapter().getRow(position).getMessage()
                    .isSelfDestructing()) {
                getFollowUserController().getAdapter().removeAt(position);
            }
        }
    }

    /**
     * Resends a location: the old coordinates are cleared and a new location requested, which
     * queues the message in pendingLocationMessages, then the row is removed and added again,
     * stamped with DESTRUCT_TIME in self-destruct mode.
     */
    private void sendLocationMessage(final ChatMessage chatMessage) {
        chatMessage.setStatus(MessageStatus.SENDING_ATTACHMENT);
        chatMessage.setLatLng((LatLng) null);
        requestLocationAndSend(chatMessage);
        messageAdapter.removeMessage(chatMessage);
        if (isMessageSelfDestructModeEnabled()) {
            chatMessage.setDestructTime(DESTRUCT_TIME);
        }
        messageAdapter.addMessage(chatMessage);
    }


    /**
     * Marks an attachment for upload again and re-adds its row, stamped with DESTRUCT_TIME in
     * self-destruct mode; sendMessageAgain then hands it to FileUploadQueue.
     */
    private void sendAttachmentMessage(final ChatMessage chatMessage) {
        chatMessage.setStatus(MessageStatus.SENDING_ATTACHMENT);
        chatMessage.setUploadStage(3);
        chatMessage.setUploadState(ChatMessage.UploadState.UPLOADING);
        onMessageStateChanged(chatMessage, true);
        messageAdapter.removeMessage(chatMessage);
        if (isMessageSelfDestructModeEnabled()) {
            chatMessage.setDestructTime(DESTRUCT_TIME);
        }
        messageAdapter.addMessage(chatMessage);
    }

    /**
     * Empty hooks in this class; a subclass overrides the ones it needs.
     */
    protected void onMessageSent(final ChatMessage chatMessage, boolean success) {
    }

    protected void dismissInputPanels() {
    }

    /** The screens refresh their room's state here; by default there is nothing to refresh. */
    protected void refreshRoomState() {
    }

    /**
     * Called by sendAttachmentMessage with success true after the status change; empty in this
     * class.
     */
    protected void onMessageStateChanged(final ChatMessage pending, boolean success) {
    }

    protected abstract void hideEditKeyboard();

    /**
     * Cursor of the message at adapter position 0 after a delete; -1 until then.
     */
    protected long lastMessageCursor = -1L;

    protected long lastMessageSeq = -1L;

    protected String lastSentUuid = null;

    protected abstract void onPortraitClick();

    /**
     * Finds the first row with the uuid and changes its status only if it differs; the list is
     * notified only when something changed, so a row already READ given READ causes no redraw.
     */
    protected void updateSendStatus(String uuid, MessageStatus status) {
        boolean changed = false;
        ChatMessageAdapter2 ml = getMessageListAdapter();
        for (int i = 0; i < ml.getCount(); ++i) {
            ChatMessage m = ml.getRow(i).message;
            if (m.getUuid().equals(uuid)) {
                if (m.getSendResult() != status) {
                    m.setStatus(status);
                    changed = true;
                }
                break;
            }
        }
        if (changed)
            ml.notifyDataSetChanged();
    }

    /**
     * Closes the bot image panel and puts the input back to normal typing.
     */
    protected void resetBotInput() {
        hideBotMenu();
        inputWidget.setInputState(InputState.normalInput);
    }

    public Rect getBottomBarPlusButtonPos() {
        return inputWidget.getPlusButtonPos();
    }

    /**
     * Resets and hides the bot image panel when one has been created.
     */
    protected void hideBotMenu() {
        if (botImageView != null) {
            botImageView.reset();
            botImageView.setVisibility(View.GONE);
        }
    }

    /**
     * True once the edit text holds a bot tag and contains any space.
     */
    private boolean hasSpaceInput() {
        return getEditText().getBotTags(true).size() > 0 && getEditText().getText().toString().contains(" ");
    }

    /**
     * Handles looked-up bot info. A disabled bot returns the input to normal. Otherwise the input
     * shows loading, one Timer calls onBotReady after botLoadingDelay and then cancels itself, and
     * another ends loading after botLoadingTimeout if the input is still in bot mode and the
     * cancel button is hidden.
     */
    private void handleBotMessage(final BotInfoResult botMessage){
        if (!botMessage.isEnabled()){
            inputWidget.setInputState(InputState.normalInput);
        }else{
            botContact = ContactManager.getInstance().getBotContact(botMessage.getBotUserId()).orNull();
            inputWidget.setInputState(InputState.Loading);
            final Timer readyTimer = new Timer();
            readyTimer.schedule(new TimerTask() {
                @Override
                public void run(){
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            if (inputWidget != null) {
                                onBotReady(botMessage);
                            }
                        }
                    });
                    readyTimer.cancel();

                }
            }, botLoadingDelay);
            // Both Timers are tracked and cancelled when a newer request starts. The ready Timer
            // also ends itself once it has run.
            cancelBotTimers();
            // The new ready Timer is added only after cancelBotTimers has run, so it survives and
            // only older Timers are stopped; the timeout Timer is added last.
            destructTimers.add(readyTimer);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run(){
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            if (inputWidget != null && isBotInputModel()
                                    && inputWidget.getCancelLoadingButton().getVisibility() != View.VISIBLE) {
                                hideBotMenu();
                                inputWidget.setInputState(InputState.finish);
                            }
                        }
                    });
                }
            }, botLoadingTimeout);
            destructTimers.add(timer);
        }
    }

    private void cancelBotTimers(){

        for (int index = 0; index < destructTimers.size(); index++) {
            destructTimers.get(index).cancel();
        }
    }

    /**
     * Local bot input. The bot's user id is looked up within this room for group chats and with -1
     * elsewhere; an unknown or blocked bot, or id -1, returns the input to normal. The text
     * decides how the prompt shows, and the text before the prompt goes to the ready Timer.
     */
    protected void setBotInputText(final String text, final String botId) {
        long botUserId;
        if (this instanceof GroupChatActivity) {
            botUserId = BotRegistry.getInstance().findBotUserId(botId, getRoomId());
        } else {
            botUserId = BotRegistry.getInstance().findBotUserId(botId, -1L);
        }


        final Optional<BotContact> contact = ContactManager
                .getInstance().getBotContact(botUserId);
        boolean hasContact = contact.isPresent()
                && !contact.get().isBlocked();
        if (hasContact && botUserId != -1L) {
            final String prompt = contact.get().getInputPrompt();


            if (text != null) {
                // Non-blank text, or no prompt: text differing from the prompt is shown in black
                // with no prompt kept, while text equal to a non-empty prompt shows grey with the
                // cursor at the prompt's start.
                if (!text.trim().equals("") || StringUtils.isEmpty(prompt)) {
                    if (text.compareTo(prompt) != 0) {
                        getEditText().setTextColor(Color.BLACK);
                        botPrompt = null;
                    } else if (text.compareTo(prompt) == 0 && !StringUtils.isEmpty(prompt)) {
                        getEditText().setContentPrompt(prompt);
                        getEditText().setBotFullContentPrompt(getEditText().getText().toString());
                        getEditText().setTextColor(Color.GRAY);
                        if (getEditText().getText().toString().contains(prompt)) {
                            getEditText().setSelection(getEditText().getText().toString().indexOf(prompt));
                            botPrompt = prompt;
                        }
                    }
                } else {
                    // Blank text with a prompt: the prompt is appended in grey and the cursor set
                    // just before it, so current text @bot and prompt P give @botP with the cursor
                    // at 4.
                    String currentText = getEditText().getText().toString();
                    int selectionStart = currentText.length();
                    String fullText = currentText + prompt;
                    getEditText().setContentPrompt(prompt);
                    getEditText().setBotFullContentPrompt(fullText);
                    getEditText().setTextColor(Color.GRAY);
                    getEditText().setText(fullText);
                    getEditText().setSelection(selectionStart);
                    botPrompt = prompt;
                }
            }

            String promptText = text;
            // The query text is what precedes the prompt: abcP with prompt P gives abc.
            if (!StringUtils.isEmpty(prompt) && !StringUtils.isEmpty(text) && text.contains(prompt)){
                promptText = text.substring(0, text.indexOf(prompt));
            }
            final String finalPromptText = promptText;
            // Same Timer pair as handleBotMessage: the ready Timer starts the query through the
            // Optional overload, and the timeout Timer sets a non-bot input to normal or empty by
            // whether text remains, or ends a bot input's loading if the cancel button is hidden.
            final Timer readyTimer = new Timer();
            readyTimer.schedule(new TimerTask() {
                @Override
                public void run(){
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            if (inputWidget != null && !StringUtils.isEmpty(botId)) {
                                setBotInputText(finalPromptText, contact);
                            }
                        }
                    });
                    readyTimer.cancel();
                }
            }, botLoadingDelay);
            cancelBotTimers();
            destructTimers.add(readyTimer);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run(){
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            if (inputWidget != null && !StringUtils.isEmpty(botId)){

                                if (!isBotInputModel()) {
                                    if (inputWidget.getEdtMessageContent().getText().toString().trim().length() > 0) {
                                        inputWidget.setInputState(InputState.normalInput);
                                    } else {
                                        inputWidget.setInputState(InputState.empty);
                                    }
                                } else {
                                    if (inputWidget.getCancelLoadingButton().getVisibility() != View.VISIBLE) {
                                        hideBotMenu();
                                        inputWidget.setInputState(InputState.finish);
                                    }
                                }
                            }
                        }
                    });
                }
            }, botLoadingTimeout);
            destructTimers.add(timer);
        } else {
            inputWidget.setInputState(InputState.normalInput);
        }
    }

    protected void showFinishBotInput(){
        inputWidget.setInputState(InputState.finish);
    }

    protected void clearInput() {
        if (getEditText() != null){
            getEditText().setText("");
        }
    }

    /**
     * Stores the query text and, for a known bot with non-empty text, starts the request through
     * handleBotRequestState.
     */
    protected void setBotInputText(final String text, Optional<BotContact> contact) {

        botInputText = text;
        if (contact.isPresent() && !botInputText.isEmpty()) {
            botContact = contact.get();
            handleBotRequestState();
        }
    }

    /**
     * Hook called by the ready Timer; by default it sends the request for the looked-up bot.
     */
    protected void onBotReady(BotInfoResult botMessage) {
        handleBotRequest(botMessage);
    }

    protected abstract void initInputBar();

    /**
     * Maps the input bar's bot states to input states, hiding the bot panel for each. On
     * botInputFinish a local bot gets the text with source as its bot id; otherwise the first bot
     * tag is queried through the presenter, only once the input holds a space, and the text is
     * kept for the request.
     */
    @Override
    public void inputMessageObser(BotInputState botInputState, String botInputText, String source) {
        if (inputWidget != null) {
            if (botInputState == BotInputState.empty) {
                inputWidget.setInputState(InputState.empty);
                hideBotMenu();
            } else if (botInputState == BotInputState.botInput) {
                inputWidget.setInputState(InputState.botInput);
                hideBotMenu();
            } else if (botInputState == BotInputState.normalInput) {
                inputWidget.setInputState(InputState.normalInput);
                hideBotMenu();
            } else if (botInputState == BotInputState.botInputFinish && botInputText != null) {
                if (isLocalBotMessage()) {
                    setBotInputText(botInputText, source);
                } else {
                    List<String> tags = getEditText().getBotTags(true);
                    if (tags.size() > 0 && inputWidget.getEdtMessageContent().getText().toString().contains(" ")) {
                        this.botInputText = botInputText;
                        presenter.queryBot(tags.get(0));
                    }
                }
            }
        }
    }

    protected boolean isLocalBotMessage() {
        return false;
    }

    protected abstract void showReplaceBotItems(ImmutableList<BotReplaceResult.Item> items, int requestIndex);

    protected abstract ChatType getChatType();

    /**
     * Bot mode means a local bot message, or a bot tag plus a space in the input.
     */
    public boolean isBotInputModel(){
        return isLocalBotMessage() || hasSpaceInput();
    }

    /**
     * Null in this class, and handleBotResponse shows results only for a non-null prompt.
     */
    protected String getBotPrompt(){
        return null;
    }

    /**
     * Starts a query for looked-up bot info. A new request uuid replaces older ones, so late
     * responses to them are dropped. Without a location need the query goes now without
     * coordinates. With one, an unexpired grant decides: allowed requests a location first, denied
     * queries without; no contact, no grant or an expired one asks the user. Expiry is compared
     * with System.currentTimeMillis.
     */
    private void handleBotRequest(BotInfoResult botMessage){

        inputWidget.setInputState(InputState.botInput);
        boolean needLocation = botMessage.needLocation();
        boolean locationOptional = botMessage.requiresUserLocation();
        this.botOptionalId = Optional.of(botMessage.getBot().getId());
        // locationOptional carries the account's stored location for bots that ask for it;
        // coordinates requested later go into a separate field of the extras.
        this.locationOptional = getLocationOptional(locationOptional);

        botRequestUuid = generateUuid();
        addBotRequestKey(botRequestUuid, botInputText);
        if (!needLocation){
            inputWidget.setInputState(InputState.Loading);
            Optional<GeoCoordinate> geoOptional = Optional.absent();
            this.botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, this.locationOptional);
            BotQueryService.getInstance().query(botMessage.getBotUserId(), botRequestUuid, botExtras);
        }else{
            Optional<BotContact> contact = ContactManager.getInstance().getBotContact(botMessage.getBotUserId());
            if (contact.isPresent()){
                if (contact.get().getLocationGrant().isPresent()){
                    if (((LocationGrant) contact.get()
                            .getLocationGrant().get()).getExpireTime() > System.currentTimeMillis()){
                        if (((LocationGrant) contact.get().getLocationGrant().get()).isAllowed()){
                            inputWidget.setInputState(InputState.Loading);
                            requestLocationForBot(botMessage);
                        }else{
                            inputWidget.setInputState(InputState.Loading);
                            Optional<GeoCoordinate> geoOptional = Optional.absent();
                            this.botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, this.locationOptional);
                            BotQueryService.getInstance().query(botMessage.getBotUserId(), botRequestUuid, botExtras);
                        }
                    } else {
                        askLocationPermission(botMessage);
                    }
                } else {
                    askLocationPermission(botMessage);
                }
            } else {
                askLocationPermission(botMessage);
            }
        }
        // botUserId is set only after the request starts, and handleBotResponse reads it to find
        // the bot's own prompt.
        this.botUserId = botMessage.getBotUserId();
    }

    /**
     * Allowing stores the grant and requests a location before querying; refusing queries without
     * coordinates and stores the refusal.
     */
    private void askLocationPermission(final BotInfoResult botMessage) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageText(R.string.allow_use_location);
        dialog.setTitleText(R.string.allow_use_location_title);
        dialog.getPositiveButton().setText(R.string.dialog_title_locaton_bot);
        dialog.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactManager.getInstance().setLocationAllowed(botMessage.getBotUserId(), true);
                inputWidget.setInputState(InputState.Loading);
                requestLocationForBot(botMessage);
            }
        });
        dialog.setOnNegativeClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputWidget.setInputState(InputState.Loading);
                Optional<GeoCoordinate> geoOptional = Optional.absent();
                botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, locationOptional);
                BotQueryService.getInstance().query(botMessage.getBotUserId(), botRequestUuid, botExtras);
                ContactManager.getInstance().setLocationAllowed(botMessage.getBotUserId(), false);
            }
        });

        dialog.showDialog();
    }

    /**
     * Coordinates send the query with them; failure and timeout send no query.
     */
    private void requestLocationForBot(final BotInfoResult botMessage) {
        LocationFetcher.request(new AsyncCallback<GeoCoordinate>() {
            @Override
            public void onSuccess(GeoCoordinate coordinate) {
                Optional<GeoCoordinate> geoOptional = Optional.of(coordinate);
                botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, locationOptional);
                BotQueryService.getInstance().query(botMessage.getBotUserId(), botRequestUuid, botExtras);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * Same as requestLocationForBot, but queries the bot held in botContact.
     */
    private void requestLocationForBotSend() {
        LocationFetcher.request(new AsyncCallback<GeoCoordinate>() {
            @Override
            public void onSuccess(GeoCoordinate coordinate) {
                Optional<GeoCoordinate> geoOptional = Optional.of(coordinate);
                botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, locationOptional);
                BotQueryService.getInstance().query(botContact.getUserId(), botRequestUuid, botExtras);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * Starts a query for the bot in botContact, as handleBotRequest does for looked-up info,
     * asking through askLocationPermissionForRoom when there is no valid grant; nothing happens
     * while botContact is null.
     */
    private void handleBotRequestState() {
        if (botContact != null){

            inputWidget.setInputState(InputState.botInput);

            boolean needLocation = botContact.needLocation();
            boolean locationOptional = botContact.requiresUserLocation();
            this.botOptionalId = Optional.of(botContact.getBotId());
            this.locationOptional = getLocationOptional(locationOptional);

            botRequestUuid = generateUuid();
            addBotRequestKey(botRequestUuid, botInputText);
            if (!needLocation){
                inputWidget.setInputState(InputState.Loading);
                Optional<GeoCoordinate> geoOptional = Optional.absent();
                botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, this.locationOptional);
                BotQueryService.getInstance().query(botContact.getUserId(), botRequestUuid, botExtras);
            }else{
                if (botContact.getLocationGrant().isPresent()) {
                    if (((LocationGrant) botContact.getLocationGrant().get()).getExpireTime() > System.currentTimeMillis()) {
                        inputWidget.setInputState(InputState.Loading);
                        if (((LocationGrant) botContact.getLocationGrant().get()).isAllowed()) {
                            requestLocationForBotSend();
                        } else {
                            Optional<GeoCoordinate> geoOptional = Optional.absent();
                            botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, this.locationOptional);
                            BotQueryService.getInstance().query(botContact.getUserId(), botRequestUuid, botExtras);
                        }
                    } else {
                        askLocationPermissionForRoom(botContact.getUserId());
                    }
                } else {
                    askLocationPermissionForRoom(botContact.getUserId());
                }
            }
            this.botUserId = botContact.getUserId();
        }
    }

    /**
     * The grant is stored under the given id, while the query goes to botContact's user id.
     */
    private void askLocationPermissionForRoom(final long conversationUserId) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(R.string.allow_use_location_title);
        dialog.setMessageText(R.string.allow_use_location);
        dialog.getPositiveButton().setText(R.string.dialog_title_locaton_bot);
        dialog.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactManager.getInstance().setLocationAllowed(conversationUserId, true);
                inputWidget.setInputState(InputState.Loading);
                requestLocationForBotSend();
            }
        });
        dialog.setOnNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputWidget.setInputState(InputState.Loading);
                Optional<GeoCoordinate> geoOptional = Optional.absent();
                botExtras = new BotQuery.Extras(botInputText, geoOptional, botOptionalId, locationOptional);
                BotQueryService.getInstance().query(botContact.getUserId(), botRequestUuid, botExtras);
                ContactManager.getInstance().setLocationAllowed(conversationUserId, false);
            }
        });

        dialog.showDialog();
    }


    /**
     * Asks for the next page of the current request with the same uuid and extras, and marks a
     * page as loading; nothing without a bot contact.
     */
    private void addBotRequestKeyLoading(int requestIndex) {
        if (botContact != null) {
            BotQueryService.getInstance().queryMore(botContact.getUserId(), botRequestUuid, requestIndex, botExtras);
            botLoading = true;
        }
    }

    /**
     * Shows results only for the current request uuid, storing the next offset first. Display also
     * needs getBotPrompt to be non-null and either equal to the bot's own prompt with a blank
     * query, or equal to the query text itself. Image-with-text and replace types go to
     * showBotItems, text to showBotTexts, and images fill one BotImageView in the list container,
     * created once and then reused.
     */
    private void handleBotResponse(BotResultList botResponse){
        String requestUuid = botResponse.getRequestId();
        if (botRequestUuid.equals(requestUuid)) {
            botLoading = false;
            botRequestIndex = botResponse.getNextOffset();

            String requestText = botRequestKeys.get(requestUuid);
            String prompt = this.getBotPrompt();
            Optional<BotContact> contact =
                    ContactManager.getInstance().getBotContact(botUserId);
            String myPrompt = contact.isPresent() ? contact.get().getInputPrompt() : "";

            if (prompt != null && (prompt.equals(myPrompt) && requestText.trim().equals("") || prompt.equals(requestText))) {
                BotResultList.ResultType messageType = botResponse.getResultType();
                ImmutableList<BotResultList.Item> items = botResponse.getItems();
                // A null list passes as well as a non-empty one; only an empty list is skipped.
                if (items == null || items.size() != 0){
                    switch (messageType){
                        case IMAGE_WITH_TEXT:
                            showBotItems(items, botRequestIndex);
                            break;
                        case TEXT:
                            showBotTexts(items, botRequestIndex);
                            break;
                        case IMAGE:
                            if (botImageView == null){
                                botImageView = new BotImageView(this, null, chatListContainer, items, 0, getRoomId(), requestText);
                            } else {
                                botImageView.setItems(items, requestText);
                            }
                            botImageView.setVisibility(View.VISIBLE);
                            break;
                        case REPLACE_IMAGE_WITH_TEXT:
                            showBotItems(items, botRequestIndex);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    protected abstract void showBotItems(ImmutableList<BotResultList.Item> items, int requestIndex);

    protected abstract void showBotTexts(ImmutableList<BotResultList.Item> items, int requestIndex);

    /**
     * Replacement items for the current request are shown at the current page offset.
     */
    private void handleBotUpdate(BotReplaceResult botUpdate){
        String requestUuid = botUpdate.getRequestId();
        if (botRequestUuid.equals(requestUuid)) {
            showReplaceBotItems(botUpdate.getItems(), botRequestIndex);
        }
    }

    /**
     * Null in this class; every caller checks before use.
     */
    public FollowUserController getFollowUserController() {

        return null;
    }

    /**
     * Also notifies anchorHelper once the list has been told to scroll.
     */
    public void scrollToBottom() {
        if (chatListView != null) {
            chatListView.scrollToBottom();
            if(anchorHelper != null){
                anchorHelper.onScrollToBottom();
            }
        }
    }

    /**
     * Presenter callbacks. Null bot info returns the input to normal. A response first ends
     * loading, as finished in bot mode or empty otherwise, then goes to the replace or result
     * handler when its request uuid is the current one.
     */
    class BotMessageListener implements BotCallback {

        @Override
        public void onBotInfo(BotInfoResult outBotMessage) {
            if (outBotMessage == null) {
                inputWidget.setInputState(InputState.normalInput);
            } else {
                handleBotMessage(outBotMessage);
            }
        }

        @Override
        public void onBotResponse(BotResponse botMessage) {
            if (botMessage != null) {
                if (isBotInputModel()) {
                    showFinishBotInput();
                } else {
                    inputWidget.setInputState(InputState.empty);
                }
                if (botMessage instanceof BotReplaceResult) {
                    BotReplaceResult botUpdate = (BotReplaceResult) botMessage;
                    String requestUuid = botUpdate.getRequestId();
                    if (botRequestUuid.equals(requestUuid)) {
                        handleBotUpdate(botUpdate);
                    }
                } else if (botMessage instanceof BotResultList) {
                    BotResultList botResponse = (BotResultList) botMessage;
                    String requestUuid = botResponse.getRequestId();
                    if (botRequestUuid.equals(requestUuid)) {
                        handleBotResponse(botResponse);
                    }
                }
            }
        }
    }

    /**
     * Runs first in onCreate, before any receiver is registered and before super.onCreate.
     */
    protected abstract void initChatPresenter();

    public void onInlineBotItemClick(BotResultList.Item item) {
        sendInlineBotItem(item);
    }

    protected abstract void sendInlineBotItem(BotResultList.Item item);

    /**
     * Cuts the input back to the mention, appends the chosen text and puts the cursor at the end.
     */
    public void onInlineBotItemReplaceClick(BotReplaceResult.Item item) {
        inputWidget.trimToMention();
        getEditText().append(item.getText());
        getEditText().setSelection(getEditText().getText().toString().length());
    }

    /**
     * Next page only when an offset is left and no page is loading.
     */
    public void loadMore() {
        if (botRequestIndex > 0 && !botLoading) {
            addBotRequestKeyLoading(botRequestIndex);
        }
    }

    /**
     * Builds a GeoPoint from the account's stored latitude and longitude, not a new location
     * request, when asked; otherwise absent.
     */
    protected Optional<GeoCoordinate> getLocationOptional(boolean locationOptional) {
        return locationOptional
                ? Optional.<GeoCoordinate>of(new GeoPoint(AccountManager2.getInstance().getLocation().getLatitude(),
                        AccountManager2.getInstance().getLocation().getLongitude()))
                : Optional.<GeoCoordinate>absent();
    }

    /**
     * Clears the map first, so only the latest request's text is kept.
     */
    public void addBotRequestKey(String requestUuid, String requestText){
        botRequestKeys.clear();
        botRequestKeys.put(requestUuid, requestText);
    }


    /**
     * True when the event's raw Y lies between a top band, the status bar plus twice 48 dp, and
     * the top edge of the visible bot image panel's first child, when that edge is more than 10 px
     * down, or else of the input widget. With a 60 px status bar and 48 dp as 150 px the band ends
     * at 360 px, so with the widget at 1800 px, Y 1000 is true and Y 200 or 1900 false; a hidden
     * widget gives false.
     */
    public boolean isMovementForBackPressed(MotionEvent event) {
        if (inputWidget != null && inputWidget.getVisibility() == View.VISIBLE) {

            float y = event.getRawY();
            if (botImageView != null && botImageView.getVisibility() == View.VISIBLE && botImageView.getChildCount() > 0) {
                int[] pos = new int[2];
                botImageView.getChildAt(0).getLocationOnScreen(pos);
                if (pos[1] > 10){

                    if(y > pos[1] || y < ScreenInfo.getStatusBarHeight() + MediaViewUtils.dpToPx(48.0F) * 2){
                        return false;
                    } else {
                        return true;
                    }
                }
            }
            int[] pos = new int[2];
            inputWidget.getLocationOnScreen(pos);
            if (y > pos[1] || y < ScreenInfo.getStatusBarHeight() + MediaViewUtils.dpToPx(48.0F) * 2){
                return false;
            }else{
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends what another app shared into this chat once, since shareHelper is cleared at the end.
     * Images carry the last known location and its name when location is allowed for the room;
     * files go one by one, audio files with metadata as audio; videos go through sendVideo.
     */
    protected void sendSharedContent() {
        if (shareHelper == null) {
            return;
        }

        switch (shareHelper) {
            case IMAGE:
            case IMAGE_MUL:
                ArrayList<String> imagePathList = getIntent().getStringArrayListExtra(
                        "INTENT_OUT_INTENT_IMAGE_PATHS");
                GameInfo metadata = null;

                locationEnabled = ContactManager.getInstance().isLocationAllowed(getRoomId());
                if (locationEnabled) {
                    AccountInfo info = ApiManager.getInstance().getLastLocation();
                    metadata = new GameInfo(ApiManager.getInstance()
                            .getLocationName(), info.getLatitude(), info.getLongitude(), info.getAltitude(), info.getAccuracy());
                }
                sendImages(imagePathList, metadata);
                break;
            case FILE:
                sendFileAtPath(getIntent().getStringExtra("INTENT_OUT_INTENT_FILE_PATH"));
                break;
            case MULTI_FILE:
                ArrayList<String> fileList = getIntent().getStringArrayListExtra(
                        "INTENT_OUT_INTENT_FILE_PATHS");
                if (fileList != null) {
                    for (String f : fileList) {
                        sendFileAtPath(f);
                    }
                }
                break;

            case VIDEO:
                Uri uri = getIntent().getParcelableExtra(
                        "INTENT_OUT_INTENT_VIDEO_PATH");
                if (uri != null) {
                    sendVideo(uri);
                }
                break;
            case MULTI_VIDEO:
                ArrayList<Uri> uris = getIntent()
                        .getParcelableArrayListExtra(
                                "INTENT_OUT_INTENT_VIDEO_PATHS");
                if (uris != null) {
                    for (Uri _uri : uris) {
                        sendVideo(_uri);
                    }
                }
                break;
            default:
                break;
        }

        shareHelper = null;
    }

    /**
     * 分享视频
     *
     * @param uri 视频uri
     */
    public void sendVideo(final Uri uri) {
        ResultCallback<Uri> callback = new ResultCallback<Uri>() {
            @Override
            public void onResult(final Uri value) {
                // Loading and image processing run on TaskExecutor and the send is posted to
                // BackgroundTasks; a URI that yields no item is dropped.
                TaskExecutor.getInstance().execute(new Task() {
                    @Override
                    public void execute() {
                        final MediaItem item = MediaUtils.loadVideoItem(getHostActivity(), value);
                        if (item != null) {
                            MediaUtils.processImageItem(item);
                            BackgroundTasks.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendVideo(item.getFilePath(), item.getThumbnailPath(), item.getWidth(), item.getHeight());
                                }
                            });
                        }
                    }
                });
            }
        };

        // A file URI is first resolved through MediaUtils.queryVideoUri, which hands the callback
        // the URI to load; any other scheme goes straight to the callback.
        if (uri.getScheme().startsWith("file")) {
            MediaUtils.queryVideoUri(getHostActivity(), uri.getPath(), callback);
        } else {
            callback.onResult(uri);
        }
    }

    /**
     * Files that do not exist are skipped; an audio file with readable metadata goes out as audio,
     * anything else as a plain file.
     */
    private void sendFileAtPath(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (FileUtils.getFileType(file.getName()) == FileMessageType.AUDIO_FILE) {
                Optional<AudioInfo> audioInfo = AudioMetadataReader.readAudioInfo(file);
                if (audioInfo.isPresent()) {
                    sendAudioFile(file, audioInfo.get());
                } else {
                    sendFile(file);
                }
            } else {
                sendFile(file);
            }
        }
    }

    /**
     * All images are sent in list order on one TaskExecutor task, each through ImageSizeUtils with
     * the same location data.
     */
    private void sendImages(final ArrayList<String> imagePathList, final GameInfo metadata) {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                for (String imagePath : imagePathList) {
                    ImageSizeUtils.sendImage(imagePath,
                            ChatActivity.this, metadata);
                }
            }
        });
    }

    public abstract void sendImage(String sourcePath, boolean sourceFile, GameInfo gameInfo);

    public abstract void sendVideo(String filePath, String imgPath, int width, int height);
    public abstract void sendAudioFile(File file, AudioInfo audioInfo);
    public abstract void sendFile(File file);

    public abstract void setNormalMode();

    public abstract void sendScreenshotTakenMessage();

    protected abstract void initEditCheck();

    /**
     * Asks the list whether its scroll bar is at the bottom; the list must exist.
     */
    public boolean getIsScrollBarAtBottomInPause() {
        return chatListView.isScrollBarAtBottom();
    }

    /**
     * Null once the adapter has been released in onDestroy.
     */
    public ChatMessage getChatListFirstVisibleChatMessage() {
        return messageAdapter == null ? null : messageAdapter.getFirstVisibleMessage();
    }

    /**
     * With debug logging on, the activity stack is dumped under this class's tag.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (LogUtil.isDebugEnabled()) {
            ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().dumpActivityStack(TAG);
        }
    }

    /**
     * The record panel gets each key event first; the activity default applies only when the panel
     * is absent or does not take it.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event){
        return (recordPanel != null && recordPanel.onKeyLongPress(keyCode, event))
                || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return (recordPanel != null && recordPanel.onKeyDown(keyCode, event))
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        return (recordPanel != null && recordPanel.onKeyUp(keyCode, event))
                || super.onKeyUp(keyCode, event);
    }

    /**
     * An interruption cancels a recording in progress.
     */
    @Subscribe
    public void handle(RecordInterruptEvent event) {
        if (event != null) {
            if (event.isInterrupted() && recordPanel != null) {
                recordPanel.cancelRecording();
            }
        }
    }


    /**
     * Registered in onCreate, then unregistered and dropped in onDestroy.
     */
    private void registerScrollReceiver(){
        scrollBottomReceiver = new ScrollToBottomBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEEDSCORLLTOBOTTOM");
        BroadcastHelper.getInstance().register(scrollBottomReceiver, filter);
    }

    private void unregisterScrollReceiver(){
        if (scrollBottomReceiver != null){
            BroadcastHelper.getInstance().unregister(scrollBottomReceiver);
            scrollBottomReceiver = null;
        }
    }

    private BotNameClickBroadcast botNameReceiver;

    private void registerBotNameReceiver(){
        botNameReceiver = new BotNameClickBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BOT_NAME_CLICK");
        BroadcastHelper.getInstance().register(botNameReceiver, filter);
    }

    private void unregisterBotNameReceiver(){
        if (botNameReceiver != null){
            BroadcastHelper.getInstance().unregister(botNameReceiver);
            botNameReceiver = null;
        }
    }

    /**
     * Unregisters both the navigation bar receiver and the unlock receiver registered in onCreate;
     * neither reference is cleared.
     */
    private void unregisterNavBarReceiver(){
        BroadcastHelper.getInstance().unregister(navBarReceiver);
        if (unlockReceiver != null) {
            BroadcastHelper.getInstance().unregister(unlockReceiver);
        }
    }

    private void unregisterQRCodeReceiver() {
        if (qrCodeReceiver != null) {
            BroadcastHelper.getInstance().unregister(qrCodeReceiver);
            qrCodeReceiver = null;
        }
    }

    private void unregisterCleanAtReceiver() {
        if (cleanAtReceiver != null) {
            BroadcastHelper.getInstance().unregister(cleanAtReceiver);
            cleanAtReceiver = null;
        }
    }

    /**
     * The reference is kept after unregistering.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            BroadcastHelper.getInstance().unregister(downloadReceiver);
        }
    }
    private ReceiveBroadCast navBarReceiver;
    private void registerNavBarReceiver(){
        navBarReceiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("NAVI_TAB_BAR_KEY");
        BroadcastHelper.getInstance().register(navBarReceiver, filter);
    }
    private UnlockGestureBroadcast unlockReceiver;
    private void registerUnlockReceiver() {
        unlockReceiver = new UnlockGestureBroadcast();
        IntentFilter filter = new IntentFilter(
                "ACTION_UNLOCK_GESTURE_NOW");
        BroadcastHelper.getInstance().register(unlockReceiver, filter);
    }


    /**
     * Routes finished media downloads to row updates; the media type of the first entry picks the
     * handler for the whole list.
     */
    private class MultimediaDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MULTIMEDIA_DOWNLOAD_TAG")) {
                String imageUrl = intent.getStringExtra("FILE_LOAD_URL");
                ArrayList<DownloadManager.MultimediaMessageInfo> uuids =
                        intent.getParcelableArrayListExtra("FILE_LOAD_UUID");
                if (!uuids.isEmpty()) {
                    ContentType messageType = ContentType.from(uuids.get(0).getMediaType());
                    switch (messageType) {
                        case VIDEO:
                            loadVideoThumbnail(imageUrl, uuids);
                            break;
                        case GIF:
                            updateMultimediaGif(imageUrl, uuids, intent);
                            break;
                        case IMAGE:
                            updateMultimediaImage(imageUrl, uuids, intent);
                            break;
                        case FILE:
                            onFileDownloaded(imageUrl, uuids);
                            break;
                        case AUDIO_FILE:
                            onAudioDownloaded(imageUrl, uuids);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Reads the cached file under the URL's hash and, if it exists, stores its length on
         * matching rows; the list is redrawn only when a row changed.
         */
        private void onFileDownloaded(String imageUrl,
                                      ArrayList<DownloadManager.MultimediaMessageInfo> uuidInfos) {
            String localPath = CacheManager.getInstance().getFilePath(AvatarUrlHelper.hash(imageUrl), true);
            File file = new File(localPath);
            if (file.exists() && !uuidInfos.isEmpty()) {
                long length = file.length();
                if (getMessageListAdapter().updateFileSize(uuidInfos, imageUrl, length)) {
                    getMessageListAdapter().notifyDataSetChanged();
                }
            }
        }

        private void onAudioDownloaded(String imageUrl,
                                       ArrayList<DownloadManager.MultimediaMessageInfo> uuids) {
        }

    }

    /**
     * Extracts video info from the cached file, looping zero or one time over the Optional. If a
     * row took the info, a frame at 1 microsecond is saved to the disk cache under the URL with
     * its extension replaced by .jpg, announced with VIDEO_DOWNLOAD_TAG, and the list is redrawn
     * on the main thread, scrolling down when a matching message is the latest.
     */
    private void loadVideoThumbnail(final String imageUrl,
                                    final ArrayList<DownloadManager.MultimediaMessageInfo> uuids) {
        final String localPath =
                CacheManager.getInstance().getFilePath(AvatarUrlHelper.hash(imageUrl), true);
        for (VideoUtils.VideoInfo info : VideoUtils.extractVideoInfo(localPath).asSet()) {
            if (getMessageListAdapter().updateVideoInfo(uuids, imageUrl, info)) {
                ConversationFacade.getInstance().executeInBackground(new Runnable() {

                    @Override
                    public void run() {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(localPath);
                        Bitmap bitmap = media.getFrameAtTime(1L);
                        try {
                            media.release();
                        } catch (Exception e) {
                            LogUtil.debug(TAG + " release retriever failed");
                        }
                        if (bitmap != null) {
                            // String.replace swaps every occurrence of the extension text in the
                            // URL, not only the last one.
                            String thumbnailUrl = imageUrl.replace(Strings.getExtension(imageUrl), ".jpg");
                            ImageCache.getInstance().addBitmapToDiskCache(thumbnailUrl, bitmap);
                            Intent intent = new Intent();
                            intent.setAction("VIDEO_DOWNLOAD_TAG");
                            intent.putExtra("VIDEO_DOWNLOAD_FINISH_URL", thumbnailUrl);
                            sendBroadcast(intent);
                        }
                        ThreadUtils.runOnMain(new Runnable() {

                            @Override
                            public void run() {
                                if (getMessageListAdapter() == null || isFinishing()){
                                    return;
                                }
                                getMessageListAdapter().notifyDataSetChanged();
                                for (DownloadManager.MultimediaMessageInfo info : uuids) {
                                    if (getMessageListAdapter().isLatestMessage(info.getUuid())) {
                                        inputWidget.scrollChatToBottom(true);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Only a width above zero is checked, so the height may still be -1. Changed rows are redrawn,
     * and the chat scrolls down when one of them is the latest message.
     */
    private void updateMultimediaImage(String imageUrl,
                                       ArrayList<DownloadManager.MultimediaMessageInfo> uuidInfos, Intent intent) {
        int width = intent.getIntExtra("MULTIMEDIA_IMAGE_WIDTH", -1);
        int height = intent.getIntExtra("MULTIMEDIA_IMAGE_HEIGHT", -1);
        if (width > 0) {
            if (getMessageListAdapter().updateImageSize(imageUrl, uuidInfos, width, height)) {
                getMessageListAdapter().notifyDataSetChanged();
                for (DownloadManager.MultimediaMessageInfo info : uuidInfos) {
                    if (getMessageListAdapter().isLatestMessage(info.getUuid())) {
                        inputWidget.scrollChatToBottom(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same as updateMultimediaImage, for GIF rows through updateGifSize.
     */
    private void updateMultimediaGif(String imageUrl,
                                     ArrayList<DownloadManager.MultimediaMessageInfo> uuidInfos, Intent intent) {
        int width = intent.getIntExtra("MULTIMEDIA_IMAGE_WIDTH", -1);
        int height = intent.getIntExtra("MULTIMEDIA_IMAGE_HEIGHT", -1);
        if (width > 0) {
            if (getMessageListAdapter().updateGifSize(uuidInfos, imageUrl, width, height)) {
                getMessageListAdapter().notifyDataSetChanged();
                for (DownloadManager.MultimediaMessageInfo info : uuidInfos) {
                    if (getMessageListAdapter().isLatestMessage(info.getUuid())) {
                        inputWidget.scrollChatToBottom(true);
                        break;
                    }
                }
            }
        }
    }

    private TextView newMessageNumberText;

    /**
     * Shows a formatted count above zero and hides the badge at zero or below.
     */
    protected void setUnreadCount(long number) {
        if (newMessageNumberText != null) {
            if (number > 0L) {
                newMessageNumberText.setText(CountFormatter.format(number));
                newMessageNumberText.setVisibility(View.VISIBLE);
            } else {
                newMessageNumberText.setVisibility(View.GONE);
            }
        }
    }

    private FullScreenImageView backgroundView;

    /**
     * Cancels every task, then empties both maps, so the next queue starts each countdown afresh.
     */
    private void stopAllDestructTasks() {
        for (String uuid : destructTasks.keySet()) {
            ConversationFacade.getInstance().cancel(destructTasks.get(uuid));
        }
        destructTasks.clear();
        destructTimes.clear();
    }

    private PopMenuL popMenuL;
    private PopMenuM popMenuM;

    /**
     * The first popup is shown only when not already showing, when preferences ask for it, and
     * when getChatUserId is not hidden.
     */
    protected void showPopupIfNeeded() {

        boolean isShowing =
                popMenuL != null && popMenuL.isShowing();
        boolean needShowL = PreferenceStore.shouldShowPopMenuL(this);


        if (!isShowing && needShowL && !ScreenUtils.isHiddenUser(getChatUserId())) {
            if (popMenuL == null) {
                popMenuL = new PopMenuL(this, rootLayout);
            }
            popMenuL.show();
        }
    }

    /**
     * Shown only when preferences ask for it; panels and keyboard close first and the menu appears
     * 500 milliseconds later on the root layout, if it still exists then.
     */
    protected void showPopMenuM() {
        if (PreferenceStore.shouldShowPopMenuM(this)) {
            if (popMenuM == null) {
                popMenuM = new PopMenuM(this);
            }
            inputWidget.hidePanelKeyboard();
            ThreadUtils.postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (popMenuM != null)
                        popMenuM.show(rootLayout);
                }
            }, 500L);
        }
    }

    protected abstract String getChatBackgroundSource();

    /**
     * An empty chat background falls back to the default background.
     */
    private String getChatBackgroundUrl() {
        String background = getChatBackgroundSource();
        return background.isEmpty() ? MessageSender.getInstance().getDefaultChatBackground() : background;
    }

    /**
     * Copies the message text, or the shown text of its view when the text is empty.
     */
    private void copyMessageContent(ChatMessage message) {
        if (!StringUtils.isEmpty(message.getText())) {
            copyText(message.getText());
        } else {
            TextView messageText = message.getTextView();
            if (messageText != null) {
                copyText(messageText.getText().toString());
            }
        }

    }

    /**
     * Asks the group input by broadcast to add a mention of the sender: the escaped name and id,
     * with the raw name sent separately.
     */
    public void onClickPopupMenuItemAt(ChatMessage msg) {
        Intent intent = new Intent();
        intent.putExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY", NameEscaper.escape(msg.getSenderName()));
        intent.putExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY", String.valueOf(msg.getSenderId()));
        intent.putExtra("USER_REGISTERED_NAME_KEY", msg.getSenderName());
        intent.setAction("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
        BroadcastHelper.getInstance().send(intent);
    }

    /**
     * After copying, the stored last-copied text is reset to an empty string.
     */
    public void onClickPopupMenuItemCopy(ChatMessage msg) {
        copyMessageContent(msg);
        PreferenceStore.setLastCopiedText("");
    }

    /**
     * Video and GIF save from the image path; files and audio files from the file URL, named by
     * the file name or an audio display name; every other type saves as an image.
     */
    public void onClickPopupMenuItemSave(ChatMessage msg) {
        if (msg.getContentType() == ContentType.VIDEO) {
            MediaSaver.saveVideo(this, msg.getImagePath());
        } else if (msg.getContentType() == ContentType.GIF) {
            MediaSaver.saveGif(this, msg.getImagePath());
        } else if (msg.getContentType() == ContentType.FILE) {
            String fileName = msg.getFileName();
            FileUtils.saveFileToDir(msg.getFileUrl(), FileUtils.getFileExtension(fileName), fileName);
        } else if (msg.getContentType() == ContentType.AUDIO_FILE) {
            String fileName = msg.getDisplayName().or(msg.getFileName());
            FileUtils.saveFileToDir(msg.getFileUrl(), FileUtils.getFileExtension(fileName), fileName);
        } else {
            MediaSaver.saveImage(this, msg.getImagePath());
        }
    }

    /**
     * Failed messages cannot be replied to, nor ones still sending or uploading; in search mode
     * nothing happens.
     */
    public void onClickPopupMenuItemReply(ChatMessage msg) {
        if (msg.getSendResult() == MessageStatus.FAILED) {
            ToastUtils.show(this, R.string.failed_message_cant_reply);
        } else if (msg.getSendResult() != MessageStatus.SENDING && msg.getSendResult() != MessageStatus.SENDING_ATTACHMENT) {
            if (!isSearchMode()) {
                prepareReply(msg);
                if (inputWidget != null) {
                    inputWidget.initPlugin();
                    inputWidget.showKeyboardNow();
                }
            }
        } else {
            ToastUtils.show(this, R.string.sending_message_cant_reply);
        }
    }

    /**
     * Builds comma-joined lists for the input broadcast: the sender first, as the own uid when
     * sent by me, then mentioned users, then quoted users. Sender A with id 5 mentioning B with id
     * 7 gives names A,B and ids 5,7. refersOthers is true when any mention or quote exists.
     */
    private void prepareReply(ChatMessage msg) {
        hideSoftKeyboard();
        inputWidget.setReplyInfo(msg);
        String names = NameEscaper.escape(msg.getSenderName());
        String userIds = String.valueOf(msg.isSentByMe() ? AccountManager2.getInstance().getUid() : msg.getSenderId());
        if (msg.getMentionedUsers() != null && msg.getMentionedUsers().size() > 0) {
            for (MentionedUser user : msg.getMentionedUsers()) {
                names = names + "," + NameEscaper.escape(user.getName());
                userIds = userIds + "," + user.getUserId();
            }
        }
        if (msg.getQuotedUsers() != null && msg.getQuotedUsers().size() > 0) {
            for (MentionedUser user : msg.getQuotedUsers()) {
                names = names + "," + NameEscaper.escape(user.getName());
                userIds = userIds + "," + user.getUserId();
            }
        }
        String replyUuid = msg.getUuid();
        boolean refersOthers = msg.getQuotedUsers() != null && msg.getQuotedUsers().size() > 0
                || msg.getMentionedUsers() != null && msg.getMentionedUsers().size() > 0;
        Intent intent = new Intent();
        intent.putExtra("GROUP_CHAT_REPLY_UUID", replyUuid);
        intent.putExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY", names);
        intent.putExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY", String.valueOf(userIds));
        intent.putExtra("GROUP_CHAT_IS_ADD_AT_TO_INPUT_KEY", false);
        intent.putExtra("GROUP_CHAT_MSG_REFER_OTHER_USERS", refersOthers);
        intent.setAction("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
        BroadcastHelper.getInstance().send(intent);
    }

    private void hideSoftKeyboard() {
        KeyboardUtils.hide(getEditText());
    }

    /**
     * Builds a custom sticker off the main thread from the message's content, read from storage
     * when the message holds none. Video, GIF, image and sticker content go in with their image
     * info; UNKNOWN gets a URL-only sticker; any other type, no content or an empty URL fails. The
     * result toast runs on the main thread.
     */
    public void onClickPopupMenuItemAddToCustomSticker(final ChatMessage msg) {
        if (msg == null) {
            showAddStickerResult(false);
        } else {
            ConversationFacade.getInstance().executeInBackground(new Runnable() {
                @Override
                public void run() {
                    MessageContent content = loadMessageContent(msg);
                    String url = getStickerUrl(msg);
                    CustomSticker sticker = null;
                    if (content != null && !ScreenUtils.isEmpty(url)) {
                        switch (msg.getContentType()) {
                            case VIDEO:
                                sticker = new CustomSticker(url, (VideoContent) content, buildStickerImageInfo(msg),
                                        AvatarUrlHelper.now());
                                break;
                            case GIF:
                                sticker = new CustomSticker(url, (GifContent) content, buildStickerImageInfo(msg),
                                        AvatarUrlHelper.now());
                                break;
                            case IMAGE:
                                sticker = new CustomSticker(url, (ImageContent) content, buildStickerImageInfo(msg),
                                        AvatarUrlHelper.now());
                                break;
                            case STICKER:
                                sticker = new CustomSticker(url, (StickerContent) content, buildStickerImageInfo(msg),
                                        AvatarUrlHelper.now());
                                break;
                            case UNKNOWN:
                                sticker = new CustomSticker(url, AvatarUrlHelper.now());
                                break;
                            default:
                                break;
                        }
                        if (sticker != null) {
                            MessageManager.getInstance().addSticker(sticker);
                            showAddStickerResult(true);
                        } else {
                            showAddStickerResult(false);
                        }
                    } else {
                        showAddStickerResult(false);
                    }
                }
            });
        }
    }

    /**
     * Copies the image info with its last flag set to true; absent when the message has none.
     */
    private Optional<ImageInfo> buildStickerImageInfo(ChatMessage msg) {
        ImageInfo info = null;
        ImageInfo source = msg.getImageInfo();
        if (source != null) {
            info = new ImageInfo(source.getSource(), source.getType(), source.getWidth(), source.getHeight(), true);
        }
        return info == null ? Optional.<ImageInfo>absent() : Optional.of(info);
    }

    /**
     * When the message has no content, the stored copy is found by chat type: private by uuid,
     * group by room and uuid, secured by uuid; the result may still be null.
     */
    private MessageContent loadMessageContent(ChatMessage msg) {
        MessageContent content = msg.getContent();
        if (content == null) {
            switch (getChatType()) {
                case PRIVATE_CHAT: {
                    Optional<MessageInfo> record = BlacklistManager.getInstance().findMessage(msg.getUuid());
                    if (record.isPresent()) {
                        content = record.get().getContent();
                    }
                    break;
                }
                case GROUP_CHAT: {
                    Optional<GroupChat> record = GroupChatService.getInstance().findMessage(msg.getRoomId(), msg.getUuid());
                    if (record.isPresent()) {
                        content = record.get().getContent();
                    }
                    break;
                }
                case SECURED_PRIVATE_CHAT: {
                    SecuredPrivateChat record = (SecuredPrivateChat) DestructModeManager.getInstance().findMessage(msg.getUuid()).orNull();
                    if (record != null) {
                        content = record.getContent();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return content;
    }

    /**
     * On success a broadcast of ACTION_UPDATE_CUSTOM_EMOTION follows the toast.
     */
    private void showAddStickerResult(final boolean success) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    ToastUtils.show(getContext(),
                            getString(success ? R.string.add_custom_sticker_success
                            : R.string.add_custom_sticker_failed));
                    if (success) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_UPDATE_CUSTOM_EMOTION");
                        intent.putExtra("UPDATE_CUSTOM_EMOTION", true);
                        BroadcastHelper.getInstance().send(intent);
                    }
                }
            }
        });
    }

    /**
     * Favourite appears only for a non-null message not already in the collection, pressed on an
     * image-type view, of image, GIF or sticker content, sent, and with a collectable view.
     */
    public boolean isShowCollectionStickerMenu(ChatMessage message, View target) {

        if(message == null){
            return false;
        }
        return canCollectSticker(message) && isImageViewOrGif(target) && isImageLikeType(message.getContentType())
                && isSentStatus(message.getSendResult()) && isCollectableView(message,target);


    }


    /**
     * Views other than the rounded and upload kinds count as collectable. For those: videos need
     * the file present or cached, TO-type messages need no GIF loaded, FROM-type messages need a
     * loaded RoundedImageView with no GIF; other message types are not collectable.
     */
    private boolean isCollectableView(ChatMessage message,View target) {
        boolean isGifDownloaded = false;
        boolean collectableResult = false;
        if (target instanceof RoundedImageView) {
            isGifDownloaded = ((RoundedImageView) target).isGifLoaded();
        } else if (target instanceof UploadImageView) {
            isGifDownloaded = ((UploadImageView) target).isGifLoaded();
        } else if (target instanceof UploadGifView) {
            isGifDownloaded = ((UploadGifView) target).isGifLoaded();
        } else {
            return true;
        }
        if (message.getContentType() == ContentType.VIDEO) {
            collectableResult = FileUtils.isFileExistsOrCached(message.getImagePath());
        } else if (message.getMessageType() == MessageType.MESSAGE_TO || message.getMessageType() == MessageType.MESSAGE_GROUP_TO || message.getMessageType() == MessageType.MESSAGE_SECURED_TO) {
            collectableResult = !isGifDownloaded;
        } else if (message.getMessageType() == MessageType.MESSAGE_FROM || message.getMessageType() == MessageType.MESSAGE_GROUP_FROM || message.getMessageType() == MessageType.MESSAGE_SECURED_FROM) {
            collectableResult = (target instanceof RoundedImageView) && ((RoundedImageView) target).isImageLoaded() && !isGifDownloaded;
        }
        return collectableResult;
    }

    /**
     * Sent means the server received the message or it was read.
     */
    private boolean isSentStatus(MessageStatus status) {
        return status == MessageStatus.SERVER_RECEIVED
                || status == MessageStatus.READ;
    }

    private boolean isImageViewOrGif(View target) {
        return target != null && (target instanceof ImageView
                || target instanceof UploadImageView
                || target instanceof UploadGifView
                || target instanceof GifMovieView);
    }

    private boolean isImageLikeType(ContentType type) {
        return type == ContentType.IMAGE || type == ContentType.GIF || type == ContentType.STICKER;
    }

    /**
     * Checks the collection by the URL getStickerUrl builds.
     */
    private boolean canCollectSticker(ChatMessage message) {
        return !MessageManager.getInstance().hasSticker(getStickerUrl(message));
    }

    /**
     * Looks in the preference file cache first, then through FileUtils.
     */
    public boolean isFileExist(ChatMessage message) {
        File file = PrefsManager.getInstance().getCachedFile(message.getImagePath());
        return (file != null && file.exists()) || FileUtils.isFileExistsOrCached(message.getImagePath());
    }


    /**
     * The content URL is preferred, falling back to the message's image URL. Its mark is joined on
     * through AvatarUrlHelper.combine.
     */
    private String getStickerUrl(ChatMessage message) {
        String url = "";
        String mark = "";
        if (message != null) {
            MessageContent content = message.getContent();
            switch (message.getContentType()) {
                case IMAGE:
                    url = content != null ? ((ImageContent) content).getImageUrl() : message.getImageUrl();
                    mark = content != null ? ((ImageContent) content).getBody() : "";
                    break;
                case GIF:
                    url = content != null ? ((GifContent) content).getGifUrl() : message.getImageUrl();
                    mark = content != null ? ((GifContent) content).getBody() : "";
                    break;
                case VIDEO:
                    url = content != null ? ((VideoContent) content).getVideoUrl() : message.getImageUrl();
                    mark = content != null ? ((VideoContent) content).getBody() : "";
                    break;
                // Sticker content has no mark, so only its URL is combined.
                case STICKER:
                    url = content != null ? ((StickerContent) content).getUrl() : message.getImageUrl();
                    break;
                default:
                    url = "";
                    break;
            }
            url = AvatarUrlHelper.combine(url, mark);
        }
        return url;
    }

    /**
     * Both the message menu and the delete sheet report here; the action applies to the row
     * remembered at long press, with the first argument passed on as the action id.
     */
    @Override
    public void onPopListItemClick(int position, PopListItem item,
                                   int idx) {
        dismissChoiceMenu();
        handlePopupMenuAction(selectedPosition, position);
    }



    /**
     * Positions past the list or empty are ignored. Delete ids from the sheet come first; other
     * ids map through MessageMenuItem.from, and unknown ones do nothing. Resend, mention and reply
     * are blocked in bot mode, More checks the row before entering check mode, and both play items
     * switch output, store it, toast and play the row unless it already plays.
     */
    private void handlePopupMenuAction(int pos, int idx) {
        if (chatListView.getCount() > pos
                && chatListView.getItemAtPosition(pos) != null) {
            BaseChatRow row = (BaseChatRow) chatListView
                    .getItemAtPosition(pos);
            ChatMessage message = row.getMessage();
            if (message != null) {
                if(idx == DELETE_LOCAL){
                    deleteMessage(pos, message);
                } else if(idx == DELETE_BY_SUPERVISOR){
                    deleteMessageBySupervisor(pos, message);
                } else {
                    MessageMenuItem item = MessageMenuItem.from(idx);
                    if (item != null) {
                        switch (item) {
                            case RESEND:
                                if (!isBotMode()) {
                                    resendMessage(message);
                                }
                                break;
                            case AT_SOMEONE:
                                if (!isBotMode()) {
                                    onClickPopupMenuItemAt(message);
                                }
                                break;
                            case COPY:
                                onClickPopupMenuItemCopy(message);
                            break;
                            case REPLY:
                                if (!isBotMode()) {
                                    onClickPopupMenuItemReply(message);
                                }
                                break;
                            case DELETE:
                                onClickPopupMenuItemDelete(pos, message);
                            break;
                            case SAVE:
                                onClickPopupMenuItemSave(message);
                                break;
                            case DOWNLOAD:
                                onClickPopupMenuItemDownload(pos, message);
                                break;
                            case FORWARD:
                                forwardMessage(message);
                                break;
                            case REVOKE:
                                revokeMessage(message);
                            break;
                            case MORE:
                                message.setChecked(true) ;
                                enterCheckMode();
                                break;
                            case FAVOURITE:
                                onClickPopupMenuItemAddToCustomSticker(message);
                                break;
                            case PLAY_BY_SPEAKER:
                                setAudioEarpieceVisible(false);
                                AudioOutputSettings.setSpeakerOn(true);
                                ToastUtils.show(ShanliaoApplication.getSharedContext(),
                                        R.string.toast_audio_msg_speaker_phone);
                                playSoundFromRow(row);
                                break;
                            case PLAY_BY_EARPIECE:
                                setAudioEarpieceVisible(true);
                                AudioOutputSettings.setSpeakerOn(false);
                                ToastUtils.show(ShanliaoApplication.getSharedContext(),
                                        R.string.toast_audio_msg_headset);
                                playSoundFromRow(row);
                                break;
                            case DELETE_MESSAGE:
                                clearAllMessage();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

    }

    protected abstract void revokeMessage(ChatMessage message);

    /**
     * False in this class; true blocks resend, mention and reply from the menu and every resend.
     */
    protected boolean isBotMode() {
        return false;
    }

    /**
     * Disables the share swipe and enters check mode only when the helper exists, passing whether
     * supervisor mode is on.
     */
    private void enterCheckMode() {
        LeftScrollShareView.gestureEnabled = false;
        if (checkModeHelper != null) {
            checkModeHelper.enterCheckMode(isSupervisorMode());
            isCheckMode = true;
            switchToCheckModeBar();
            if (inputWidget != null) {
                inputWidget.hidePanelKeyboard();
            }
        }
    }

    /**
     * Starts playback by simulating a click on the row's sound view, unless it is already playing.
     */
    private void playSoundFromRow(BaseChatRow row) {
        ChatItemViewHolder holder = row.getViewHolder();
        if (holder != null && holder.soundDisplayView != null && holder.soundDisplayView.getCurrentState() != PlayCallback.IsPlaying) {
            holder.soundDisplayView.onClick(null);
        }
    }

    private void setAudioEarpieceVisible(boolean showEarpiece) {
        if (earpieceIcon != null) {
            MediaViewUtils.setViewsVisible(showEarpiece, new View[] { earpieceIcon });
        }
    }

    /**
     * Read during onCreate, so showShareResult must be true before then. The positive button,
     * labelled with the current user's nickname or an empty name, finishes the chat; the negative
     * one only dismisses.
     */
    private void showShareSuccessDialog() {
        if (showShareResult) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            String userName = NameResolver.getInstance().getCurrentUser() != null
                    ? NameResolver.getInstance().getCurrentUser().getNickName() : "";
            dialog.setMessage(getString(R.string.share_success));
            dialog.setPositiveButton(String.format(getResources().getString(R.string.back_to_app), String.valueOf(userName)),
                    (ConfirmDialog2.OnPositiveListener) alertDialog -> finish());
            dialog.setNegativeButton(getString(R.string.state_metoo),
                    (ConfirmDialog2.OnNegativeListener) alertDialog -> alertDialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Below API 11 the old text clipboard is used, otherwise a plain-text ClipData; both show the
     * same toast.
     */
    @SuppressLint("NewApi")
    private void copyText(String text) {
        if (Build.VERSION.SDK_INT < 11) {
            ((ClipboardManager) getSystemService("clipboard")).setText(text);
            ToastUtils.show(this, R.string.copy_success);
        } else {
            ((android.content.ClipboardManager) getSystemService("clipboard"))
                    .setPrimaryClip(ClipData.newPlainText("message content", text));
            ToastUtils.show(this, R.string.copy_success);
        }
    }

    /**
     * With a certification level, the status and typing text move right of the certification text
     * with 4 dp and 2 dp margins, the name shows when non-empty and the icon only when a drawable
     * exists for the level; without one both are hidden.
     */
    public void setCertifitionInfo(CertificationInfo info) {

        if(info != null && info.hasLevel()){
            RelativeLayout.LayoutParams statusparams = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
            statusparams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_cer);
            statusparams.leftMargin = MediaViewUtils.dpToPx(4.0F);
            statusparams.topMargin = MediaViewUtils.dpToPx(2.0F);
            statusView.setLayoutParams(statusparams);
            RelativeLayout.LayoutParams typeparams = (RelativeLayout.LayoutParams) typingText.getLayoutParams();
            typeparams.leftMargin = MediaViewUtils.dpToPx(4.0F);
            typeparams.topMargin = MediaViewUtils.dpToPx(2.0F);
            typeparams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_cer);
            typingText.setLayoutParams(typeparams);
            if(TextUtils.isEmpty(info.getDetail().getName())){
                certText.setVisibility(View.GONE);
            }else {
                certText.setText(info.getDetail().getName());
                certText.setVisibility(View.VISIBLE);
            }
            int resId = CertificationIcons.getIcon(info.getLevel());
            if(resId != 0) {
                certIcon.setImageResource(resId);
                certIcon.setVisibility(View.VISIBLE);
            }
        }else {
            certText.setVisibility(View.GONE);
            certIcon.setVisibility(View.GONE);
        }

    }

    protected void initTopBarsLayout() {
        initRightMenu();
        initCenterMenu();
    }

    /**
     * Inflates the right menu into the navigation bar and wires the destruct icon and cancel text.
     */
    protected void initRightMenu() {
        RelativeLayout rightMenuBar = getNavigationBar().getRightMenuBar();
        getLayoutInflater().inflate(R.layout.chat_room_top_bar_right_menu, rightMenuBar);
        destructIcon = (ImageView) rightMenuBar.findViewById(R.id.ivDestruct);
        rightMenuLayout = (RelativeLayout) rightMenuBar.findViewById(R.id.right_layout);
        cancelText = (TextView) rightMenuBar.findViewById(R.id.tvCancel);
        moreIcon = (ImageView) rightMenuBar.findViewById(R.id.ivMore);
        moreRoot = (RelativeLayout) rightMenuBar.findViewById(R.id.flMoreRoot);
        rightMenuBar.setVisibility(View.VISIBLE);
        // getChatUserId returns -1 in the base class, so this branch needs a subclass override that
        // returns 1.
        if (AppUtils.isOfficialAccount(getChatUserId()) && getChatUserId() == 1L) {
            moreRoot.setVisibility(View.GONE);
        } else {
            moreRoot.setVisibility(View.VISIBLE);
            moreRoot.setOnClickListener(moreClickListener);
        }
        destructIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muted users and rooms with admin-only destruct get a toast, as do group members
                // who are not admins. Turning the mode off toggles at once; turning it on waits
                // until the snackbar is dismissed without its undo action being tapped.
                if (destructClickable) {
                    if (GroupPermissions.isSelfMuted(getRoomId())) {
                        ToastUtils.show(ChatActivity.this, R.string.you_are_muted_have_no_permission);
                    } else if (GroupPermissions.isDestructAdminOnly(getRoomId())) {
                        ToastUtils.show(ChatActivity.this, R.string.admin_only_destruct_setting);
                    } else if (getChatType() == ChatType.GROUP_CHAT
                            && !GroupPermissions.isAdmin(getRoomId())) {
                        ToastUtils.show(ChatActivity.this, R.string.admin_only_destruct_setting);
                    } else {
                        inputWidget.hidePanelKeyboard();
                        backOutPressed = false;
                        String tip = isMessageSelfDestructModeEnabled()
                                ? getString(R.string.close_message_destruction)
                                : getString(R.string.open_message_destruction);
                        destructSnackbar = getLongSnackBar(tip);
                        if (isMessageSelfDestructModeEnabled()) {
                            destructPendingEnable = false;
                            toggleSelfDestructMode();
                        } else {
                            destructPendingEnable = true;
                            destructSnackbar.setAction(R.string.back_out, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    backOutPressed = true;
                                }
                            });
                        }
                        // destructClickable is false while the snackbar shows and true again after
                        // it; on dismissal the pending enable runs unless undo was tapped.
                        destructSnackbar.setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                if (!backOutPressed && destructPendingEnable) {
                                    toggleSelfDestructMode();
                                }
                                destructClickable = true;
                            }

                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                destructClickable = false;
                            }
                        });
                        destructSnackbar.show();
                    }
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCancelCheckMode();
            }
        });
    }

    /**
     * Replaces the stock title with the custom center view. inflate with a parent attaches to it
     * and returns the parent, so view is centerViewRoot. The secured key shows only in secured
     * chats and the status line hides in groups; in groups only the portrait area opens details,
     * elsewhere the whole center does.
     */
    protected void initCenterMenu() {
        RelativeLayout centerViewRoot = getNavigationBar().getCenterViewRoot();
        getNavigationBar().getTitleContent().setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.chat_room_top_bar_center_menu, centerViewRoot);
        centerViewRoot.setVisibility(View.VISIBLE);
        newMessageNumberText = (TextView) centerViewRoot.findViewById(R.id.tvNewMessageNumber);
        portraitView = (CustomRoundImage) centerViewRoot.findViewById(R.id.ivPortrait);
        titleView = (TextView) centerViewRoot.findViewById(R.id.tvChatTitle);
        earpieceIcon = (ImageView) centerViewRoot.findViewById(R.id.ivAudioMsgEarpiece);
        typingText = (TypingLoadingText) centerViewRoot.findViewById(R.id.tvTyping);
        statusView = (TextView) centerViewRoot.findViewById(R.id.tvChatStatus);
        securedKeyIcon = (ImageView) centerViewRoot.findViewById(R.id.ivSecuredKey);
        focusView = centerViewRoot.findViewById(R.id.focus_view);
        certIcon = (ImageView) centerViewRoot.findViewById(R.id.iv_cer);
        certText = (TextView) centerViewRoot.findViewById(R.id.tv_cer);
        RelativeLayout layout = (RelativeLayout) centerViewRoot.findViewById(R.id.rlContain);
        MediaViewUtils.setViewsVisible(getChatType() == ChatType.SECURED_PRIVATE_CHAT, new View[] { securedKeyIcon });
        MediaViewUtils.setViewsVisible(getChatType() != ChatType.GROUP_CHAT, new View[] { statusView });
        View focusLayout = view.findViewById(R.id.ll_foucs);
        focusLayout.setVisibility(View.VISIBLE);
        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            focusLayout.setBackground(MediaViewUtils.loadDrawable(R.drawable.top_center_ripple_bg));
        } else {
            focusLayout.setBackgroundDrawable(MediaViewUtils.loadDrawable(R.drawable.top_center_ripple_bg));
        }
        focusLayout.setOnClickListener(titleClickListener);
        if (getChatType() == ChatType.GROUP_CHAT) {
            setPortraitClickable(true);
        } else {
            layout.setOnClickListener(titleClickListener);
            view.setOnClickListener(titleClickListener);
        }
    }

    /**
     * Passing false clears both the listener and the ripple background.
     */
    protected void setPortraitClickable(boolean clickable) {
        setPortraitClickListener(clickable ? titleClickListener : null,
                clickable ? MediaViewUtils.loadDrawable(R.drawable.navigation_bar_ripple_bg) : null);
    }

    /**
     * focusView is made visible whether a listener is set or cleared.
     */
    private void setPortraitClickListener(View.OnClickListener listener, Drawable drawable) {
        if (focusView != null && portraitView != null) {
            focusView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 16) {
                portraitView.setBackground(drawable);
                focusView.setBackground(drawable);
            } else {
                portraitView.setBackgroundDrawable(drawable);
                focusView.setBackgroundDrawable(drawable);
            }
            focusView.setOnClickListener(listener);
            portraitView.setOnClickListener(listener);
        }
    }

    public int[] getPortraitPos() {
        int[] pos = new int[2];
        portraitView.getLocationOnScreen(pos);
        return pos;
    }

    protected void onTitleClick() {
        openDetailActivity();
    }

    /**
     * Records the portrait's screen position before handing the click to the subclass.
     */
    public void openDetailActivity() {
        portraitPos = getPortraitPos();
        onPortraitClick();
    }

    protected void flushTasks() {
        ConversationFacade.getInstance().flush();
    }

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onTitleClick();
        }
    };

    /**
     * In a group chat with input disabled the more icon opens one reused GroupMoreMenu; otherwise
     * it opens details unless in supervisor mode.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getChatType() == ChatType.GROUP_CHAT && isInputDisabled()) {
                if (groupMoreMenu == null) {
                    groupMoreMenu = new GroupMoreMenu(ChatActivity.this, moreRoot, getRoomId());
                }
                groupMoreMenu.show();
            } else if (!isSupervisorMode()) {
                openDetailActivity();
            }
        }
    };

    /**
     * Long press is off; onDown stores the first Y of each gesture only while the -99999 sentinel
     * from dispatchTouchEvent is in place.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        if (touchStartY == -99999) {
                            touchStartY = e.getY();
                        }
                        return false;
                    }
                });
        gestureDetector.setIsLongpressEnabled(false);
    }

    private GestureDetector gestureDetector;

    /**
     * Sends pending location messages with the given coordinates. With an empty queue the message
     * is added and sent at once as the only one queued; without a list it stays queued. Otherwise
     * it joins the queue, and a gap over 10000 between its timestamp and the first one's reports
     * the location as failed.
     */
    protected void addLocationMessage(ChatMessage pending, double netLatitude, double netLongitude){
        if (pendingLocationMessages.isEmpty()) {
            pendingLocationMessages.add(pending);
            if (pendingLocationMessages.isEmpty() || chatListView == null) {
                return;
            }
            for (ChatMessage message : pendingLocationMessages) {
                pending.setLatLng(new LatLng(netLatitude,
                        netLongitude));
                addToSendQueue(message);
                MessageDispatcher.dispatch(message);
            }
            messageAdapter.notifyDataSetChanged();
            pendingLocationMessages.clear();
        } else {
            pendingLocationMessages.add(pending);
            if (Math.abs(pending.getTimestamp().or(0L) - pendingLocationMessages.get(0).getTimestamp().or(0L)) > 10000L) {
                onLocationFailed();
            }
        }
    }

    /**
     * The first message starts one location request and others join. Coordinates stamp each queued
     * message, which is queued and dispatched, then the list redraws and the queue empties;
     * failure or timeout calls onLocationFailed. With the first queued at 1000 and a new one at
     * 12000, the gap of 11000 is above 10000, so failure is reported at once.
     */
    protected void requestLocationAndSend(ChatMessage pending) {
        if (pendingLocationMessages.isEmpty()) {
            pendingLocationMessages.add(pending);
            LocationFetcher.request(new AsyncCallback<GeoCoordinate>() {
                @Override
                public void onSuccess(GeoCoordinate coordinate) {
                    if (!pendingLocationMessages.isEmpty() && chatListView != null) {
                        for (ChatMessage message : pendingLocationMessages) {
                            message.setLatLng(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
                            addToSendQueue(message);
                            MessageDispatcher.dispatch(message);
                        }
                        messageAdapter.notifyDataSetChanged();
                        pendingLocationMessages.clear();
                    }
                }

                @Override
                public void onFailure() {
                    onLocationFailed();
                }

                @Override
                public void onTimeout() {
                    onLocationFailed();
                }
            });
        } else {
            pendingLocationMessages.add(pending);
            if (Math.abs(pending.getTimestamp().or(0L) - pendingLocationMessages.get(0).getTimestamp().or(0L)) > 10000L) {
                onLocationFailed();
            }
        }
    }

    /**
     * An empty page, or one under 60 messages outside search mode, means local history ran out:
     * the first time switches to network and loads from there; afterwards load-more is turned off
     * when stopLoadMore is set. 45 local messages outside search switch to network.
     */
    protected void onMessagesAppended(List<ChatMessage> messages, boolean stopLoadMore) {
        if (messages.isEmpty() || messages.size() < 60 && !isSearchMode) {
            if (loadState == MessageLoadMode.LOAD_LOCAL_MESSAGE) {
                loadState = MessageLoadMode.LOAD_NETWORK_MESSAGE;
                loadNetworkMessages();
            } else if (chatListView != null && stopLoadMore) {
                chatListView.setIsLoadMore(false);
            }
        }
    }

    protected abstract void onLocationFailed();

    /**
     * Copies the quoted message's uuid into the draft only when the quote is a reply and the draft
     * has none.
     */
    public void fixDraftReplyUuid(ChatInputMessage draft, TextContent.QuotedMessage replyInfo) {
        if (draft != null && replyInfo != null) {
            if (replyInfo.isReply() && TextUtils.isEmpty(draft.getReplyUuid())) {
                draft.setReplyUuid(replyInfo.getUuid());
            }
        }
    }

    /**
     * When the message has no reply uuid, one is taken from its text content's reference, if any.
     */
    public void fixSendMessageReplyUuid(MessageConstants sendMessage) {
        if (sendMessage != null) {
            if (TextUtils.isEmpty(sendMessage.getReplyUuid())) {
                if (sendMessage.getContent() instanceof TextContent && ((TextContent) sendMessage.getContent()).hasReference()) {
                    sendMessage.setReplyUuid(((TextContent) sendMessage.getContent()).getReference().getUuid());
                }
            }
        }
    }

    /**
     * Same rule for a ChatMessage.
     */
    public void fixSendMessageReplyUuid(ChatMessage sendMessage) {
        if (sendMessage != null) {
            if (TextUtils.isEmpty(sendMessage.getReplyUuid())) {
                if (sendMessage.getContent() instanceof TextContent && ((TextContent) sendMessage.getContent()).hasReference()) {
                    sendMessage.setReplyUuid(((TextContent) sendMessage.getContent()).getReference().getUuid());
                }
            }
        }
    }

    protected boolean isInputDisabled() {
        return inputDisabled;
    }

    protected boolean isNoReplyRoom() {
        return false;
    }

    protected boolean isSupervisorMode(){
        return false;
    }

    /**
     * Forward needs a sent message that is not an audio chat, not secured in either direction, not
     * a vibration, red packet or transfer, with input enabled.
     */
    public boolean shouldShowForwardMenuItem(ChatMessage chatMessage) {
        return chatMessage.getContentType() != ContentType.AUDIO_CHAT && isSentStatus(chatMessage.getSendResult()) &&  chatMessage.getMessageType() != MessageType.MESSAGE_SECURED_FROM && chatMessage.getMessageType() != MessageType.MESSAGE_SECURED_TO && !isNoMenuMessage(chatMessage) && !inputDisabled;
    }

    protected final void showVibrateBusy() {
        ToastUtils
                .show(this, getString(R.string.another_vibration_is_sending));
    }

    /**
     * Voice messages offer the route not in use: the earpiece when the speaker is on, the speaker
     * otherwise.
     */
    private void addPlayItems(MessageMenuBuilder builder, ChatMessage sel) {
        if (builder == null || sel == null) {
            return;
        }

        if (sel.getContentType() == ContentType.SOUND) {
            if (AudioOutputSettings.isSpeakerOn()) {
                builder.add(MessageMenuItem.PLAY_BY_EARPIECE);
            } else {
                builder.add(MessageMenuItem.PLAY_BY_SPEAKER);
            }
        }
    }

    /**
     * Revoke needs no search mode, input enabled, not an audio chat, a TO message type, sent
     * status, a message with a menu, and at most 120000 since its timestamp in AvatarUrlHelper.now
     * units: 100000 passes, 130000 does not. An absent timestamp counts as 0.
     */
    private boolean canRevoke(ChatMessage chatMessage) {

        return !isSearchMode && !isInputDisabled() && !isAudioChatMessage(chatMessage) && isGroupIncoming(chatMessage) && isSentStatus(chatMessage.getSendResult()) && !isNoMenuMessage(chatMessage)
                && (AvatarUrlHelper.now() - chatMessage.getTimestamp().or(0L) <= 120000L);
    }

    private boolean isAudioChatMessage(ChatMessage chatMessage) {
        return ContentType.AUDIO_CHAT == chatMessage.getContentType();
    }

    /**
     * Vibrations, red packets and transfers get no reply, forward, revoke or More item.
     */
    private boolean isNoMenuMessage(ChatMessage chatMessage) {

        return chatMessage.getContentType() == ContentType.VIBRATION ||
                chatMessage.getContentType() == ContentType.RED_PACKET
                || chatMessage.getContentType() == ContentType.TRANSFER_CREATE;

    }

    //显示更多按钮
    private boolean canShowMoreMenu(ChatMessage chatMessage) {
        // Video still sending or uploading is excluded.
        return !isSearchMode && !isCheckMode &&
                !(chatMessage.getContentType() == ContentType.VIDEO &&
                    (chatMessage.getSendResult() == MessageStatus.SENDING || chatMessage.getSendResult() == MessageStatus.SENDING_ATTACHMENT))
                && !isNoMenuMessage(chatMessage);
    }

    /**
     * True for the three TO message types, the same set addDestructMessage calls toOther.
     */
    private boolean isGroupIncoming(ChatMessage chatMessage) {
        return chatMessage.getMessageType() == MessageType.MESSAGE_GROUP_TO
                || chatMessage.getMessageType() == MessageType.MESSAGE_TO
                || chatMessage.getMessageType() == MessageType.MESSAGE_SECURED_TO
                ;
    }

    /**
     * Download is offered for videos, files and audio files that are not present or cached, not of
     * a TO message type and not already downloading; videos are keyed by image path, files by file
     * URL.
     */
    private boolean canDownload(ChatMessage chatMessage) {
        return (chatMessage.getContentType() == ContentType.VIDEO && (!FileUtils.isFileExistsOrCached(chatMessage.getImagePath()))
                   &&( !isGroupIncoming(chatMessage)) && !DownloadManager.getInstance().isDownloading(chatMessage.getImagePath()))
                || (chatMessage.getContentType() == ContentType.FILE && (!FileUtils.isFileExistsOrCached(chatMessage.getFileUrl()))
                        && (!isGroupIncoming(chatMessage)) && !DownloadManager.getInstance().isDownloading(chatMessage.getFileUrl()))
                || (chatMessage.getContentType() == ContentType.AUDIO_FILE && (!FileUtils.isFileExistsOrCached(chatMessage.getFileUrl()))
                && (!isGroupIncoming(chatMessage)) && !DownloadManager.getInstance().isDownloading(chatMessage.getFileUrl()));
    }

    /**
     * Builds the menu for longPressedMessage; UNKNOWN content gets none.
     */
    private void showMessageMenu(View anchor) {

        MessageMenuBuilder builder = new MessageMenuBuilder();
        ChatMessage sel = longPressedMessage;

        if (sel.getContentType() == ContentType.UNKNOWN) {
            return;
        }
        boolean isAudio;
        if (ContentType.AUDIO_CHAT == sel.getContentType()) {
            isAudio = true;
        } else {
            isAudio = false;
        }
        // Self-destructing messages get a short menu: resend when failed, the play route, revoke,
        // delete and More.
        if (sel.isSelfDestructing()) {
            if (sel.getSendResult() == MessageStatus.FAILED && !isInputDisabled() && !isSearchMode && !isAudio) {
                builder.add(MessageMenuItem.RESEND);
            }
            addPlayItems(builder, sel);

            if(canRevoke(sel)){
                builder.add(MessageMenuItem.REVOKE);
            }
            builder.add(MessageMenuItem.DELETE);
            if (canShowMoreMenu(sel)){
                builder.add(MessageMenuItem.MORE);
            }
        } else {
            addPlayItems(builder, sel);
            //重发
            if(sel.getSendResult() == MessageStatus.FAILED && !isInputDisabled() && !isSearchMode && !isAudio){
                builder.add(MessageMenuItem.RESEND);
            }
            // 回复
            if (!isNoMenuMessage(sel) &&!isInputDisabled() && sel.getSendResult() != MessageStatus.FAILED && !isSearchMode && !isNoReplyRoom() && !this.isSupervisorMode()) {
                builder.add(MessageMenuItem.REPLY);
            }
            //复制
            if (sel.getContentType() == ContentType.TEXT && !isInputDisabled()) {
                builder.add(MessageMenuItem.COPY);
            }

            //转发
            if (shouldShowForwardMenuItem(sel)) {
                builder.add(MessageMenuItem.FORWARD);
            }

            //长按保存
            if (((sel.getContentType() == ContentType.IMAGE || sel.getContentType() == ContentType.GIF) && isFileExist(sel) && (sel.getSendResult() != MessageStatus.SENDING && sel.getSendResult() != MessageStatus.SENDING_ATTACHMENT))) {
                builder.add(MessageMenuItem.SAVE);
            } else if (sel.getContentType() == ContentType.VIDEO
                    && FileUtils.isFileExistsOrCached(sel.getImagePath()) && sel.getSendResult() != MessageStatus.SENDING && sel.getSendResult() != MessageStatus.SENDING_ATTACHMENT) {
                builder.add(MessageMenuItem.SAVE);
            } else if ((sel.getContentType() == ContentType.FILE || sel.getContentType() == ContentType.AUDIO_FILE) && FileUtils.isFileExistsOrCached(sel.getFileUrl()) && sel.getSendResult() != MessageStatus.SENDING && sel.getSendResult() != MessageStatus.SENDING_ATTACHMENT) {
                builder.add(MessageMenuItem.SAVE);
            }
            //下载
            if (canDownload(sel)) {
                builder.add(MessageMenuItem.DOWNLOAD);
            }

            if(isShowCollectionStickerMenu(sel, anchor)) {
                builder.add(MessageMenuItem.FAVOURITE);
            }

            if(canRevoke(sel) && !isNoReplyRoom()) {
                builder.add(MessageMenuItem.REVOKE);
            }

            builder.add(MessageMenuItem.DELETE);
            if(isSupervisorMode()) {
                builder.add(MessageMenuItem.DELETE_MESSAGE);
            }

            if (canShowMoreMenu(sel)) {
                builder.add(MessageMenuItem.MORE);
            }
        }
        // Item clicks come back through onPopListItemClick.
        popupMenu = builder.build(this);
        popupMenu.setOnItemClickListener(this);
    }

    private void resendMessage(ChatMessage message) {
        sendMessageAgain(message);
    }

    /**
     * Re-sends unless in bot mode. An attachment already uploaded with a local path falls through
     * to a plain resend; others are uploaded again. Locations request new coordinates and
     * vibrations go to the subclass. The plain path marks SENDING, re-adds the row with
     * DESTRUCT_TIME in self-destruct mode, then queues and dispatches it.
     */
    void sendMessageAgain(ChatMessage message) {
        if (!isBotMode()) {
            switch (message.getContentType()) {
                case VIDEO:
                case GIF:
                case IMAGE:
                case SOUND:
                case FILE:
                case AUDIO_FILE:
                    // 已上传成功且本地文件存在的附件直接重发消息
                    if (message.getUploadState() == ChatMessage.UploadState.SUCCESS && MessageFiles.getLocalPath(message) != null
                            && !ScreenUtils.isEmpty(MessageFiles.getLocalPath(message))) {
                        break;
                    }
                    sendAttachmentMessage(message);
                    FileUploadQueue.getInstance().enqueue(message);
                    return;
                case LOCATION:
                    sendLocationMessage(message);
                    return;
                case VIBRATION:
                    sendVibration(message);
                    return;
                default:
                    break;
            }
            message.setStatus(MessageStatus.SENDING);
            messageAdapter.removeMessage(message);
            if (isMessageSelfDestructModeEnabled()) {
                message.setDestructTime(DESTRUCT_TIME);
            }
            messageAdapter.addMessage(message);
            addToSendQueue(message);
            MessageDispatcher.dispatch(message);
        }
    }

    /**
     * The two items report DELETE_LOCAL and DELETE_BY_SUPERVISOR to onPopListItemClick, the same
     * listener as the message menu.
     */
    public void showDeletePop(){
        if (deletePopup == null) {
            deletePopup = new ActionSheet(this);
            deletePopup.setOnItemClickListener(this);
        }
        deletePopup.clearItems();
        deletePopup.addItem(ActionSheetItemType.NORMAL, getString(R.string.activity_groupchat_serverdelete_cancel),
                ChatActivity.DELETE_LOCAL);
        deletePopup.addItem(ActionSheetItemType.NORMAL, getString(R.string.activity_groupchat_serverdelete_ok),
                ChatActivity.DELETE_BY_SUPERVISOR);
        deletePopup.show();
    }

    /**
     * False in this class, so deletion always goes through the confirmation dialog.
     */
    public boolean checkGroupOwner() {
        return false;
    }

    public ConfirmDialog3 dialog;

    /**
     * When checkGroupOwner holds, the sheet offers both delete kinds; otherwise a new dialog
     * confirms, its delete button calls deleteMessage, and panels and keyboard close.
     */
    public void onClickPopupMenuItemDelete(final int pos, final ChatMessage msg) {
        if (checkGroupOwner()) {
            showDeletePop();
        } else {
            if (dialog != null) {
                dialog = null;
            }
            dialog = new ConfirmDialog3(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setMessage(getString(R.string.confirm_to_delete_message));
            dialog.setTitle(getString(R.string.dialog_title_msg_operation_delete_msg));
            dialog.setPositiveButton(getString(R.string.delete), new ConfirmDialog3.OnPositiveListener() {

                @Override
                public void onPositiveClick(ConfirmDialog3 confirmDialog) {
                    deleteMessage(pos, msg);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel),
                    confirmDialog -> confirmDialog.dismiss());
            dialog.show();
            if (inputWidget != null) {
                inputWidget.hidePanelKeyboard();
            }
        }
    }

    /**
     * A tapped row opens what its message holds: a video plays (fetched first), a file opens once
     * fetched, a place shows on the map, a red packet is opened and its detail shown, a group card
     * opens its group or offers to join it, a shared game opens in the game centre.
     */
    private void openMessage(int pos, ChatMessage msg) {
        switch (msg.getContentType()) {
            // Video plays from the image URL, or the image path when the URL is empty.
            case VIDEO: {
                ChatItemViewHolder holder = ((BaseChatRow) chatListView.getItemAtPosition(pos)).getViewHolder();
                String url = StringUtils.isEmpty(msg.getImageUrl()) ? msg.getImagePath() : msg.getImageUrl();
                MediaViewUtils.handleVideoClick(this, url, holder.pictureView, holder.downloadProgress, msg);
                break;
            }
            case FILE:
                // For files the message text is the path checked and opened; otherwise the
                // download starts.
                if (FileUtils.isFileExistsOrCached(msg.getTextOrDefault())) {
                    FileUtils.openFile(this, msg.getTextOrDefault());
                } else {
                    onClickPopupMenuItemDownload(pos, msg);
                }
                break;
            case LOCATION: {
                Intent map = new Intent(this, GoogleMapActivity.class).putExtra("Latitude", msg.getLocation().latitude)
                        .putExtra("Longitude", msg.getLocation().longitude);
                if (msg.getTip() != null && msg.getTip().isPresent()) {
                    // The address extra is the place name and its detail joined by %, with an
                    // empty detail when absent.
                    map.putExtra("address", msg.getTip().get().getName() + "%" + msg.getTip().get().getDetail().or(""));
                }
                startActivity(map);
                break;
            }
            case RED_PACKET: {
                // Red packets use the room id only in group chats, else 0; a subject id that is
                // not a number becomes 0. The detail opens on the UI thread once the receive
                // request answers.
                RedPacketContent packet = (RedPacketContent) msg.getContent();
                long room = getChatType() == ChatType.GROUP_CHAT ? getRoomId() : 0;
                new RedPacketRecvRequest(response -> ThreadUtils.runOnUiThread(() -> startActivity(RedPacketsDetail.newIntent(this,
                        packet.getRedId(), room, MoreObjects.firstNonNull(Ints.tryParse(packet.getSubjectId()), 0), packet.getKind()))),
                        new RedPacketRecvQuery(packet.getRedId())).execute();
                break;
            }
            case GROUP_CARD:
                GroupQrCodeHandler.showJoinGroupDialog(msg.getFilePath(), this, true, false);
                break;
            case SHARE_INNER_GAME:
                startActivity(GameCenterActivity.getStartIntent(this, ((ShareInnerGameContent) msg.getContent()).getGameId()));
                break;
            default:
                break;
        }
    }

    /**
     * Needs a row with a view holder. Files and audio files start through whichever cell class the
     * row is; videos download keyed by the image URL, or the image path when that is empty.
     */
    public void onClickPopupMenuItemDownload(final int pos, final ChatMessage msg) {
        if (chatListView != null && chatListView.getItemAtPosition(pos) != null
                && ((BaseChatRow) chatListView.getItemAtPosition(pos)).getViewHolder() != null) {
            BaseChatRow row = (BaseChatRow) chatListView.getItemAtPosition(pos);
            ChatItemViewHolder holder = row.getViewHolder();
            if (msg.getContentType() == ContentType.FILE) {
                if (row instanceof ReceiveFileCell2) {
                    ((ReceiveFileCell2) row).startDownload(holder);
                } else if (row instanceof FileCell) {
                    ((FileCell) row).startDownload(holder);
                }
            } else if (msg.getContentType() == ContentType.AUDIO_FILE) {
                if (row instanceof ReceiveFileCell) {
                    ((ReceiveFileCell) row).startDownload(holder);
                } else if (row instanceof AudioFileCell) {
                    ((AudioFileCell) row).startDownload(holder);
                }
            } else if (msg.getContentType() == ContentType.VIDEO) {
                String uuid = StringUtils.isEmpty(msg.getImageUrl()) ? msg.getImagePath() : msg.getImageUrl();
                MediaViewUtils.downloadVideo(getContext(), uuid, holder.videoProgressView, holder.videoStateView, msg);
            }
        }

    }
}
