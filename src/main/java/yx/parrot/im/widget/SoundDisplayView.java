/*
 * Renders one voice-message bubble (play icon, loading spinner, time text and progress bar) and
 * drives its download and playback through shared singletons. setAudioSource, loadAudio and
 * setAudioFile clear the fields and resolve a remote URL to a local cache path. updateState then
 * picks a PlayCallback state from whether that file exists and whether the shared AudioController
 * is on it, and refreshUi draws that state. Clicks move the state forward through download,
 * cancel, pause and play. Download and playback callbacks match on remote URL or on file path plus
 * uuid, and onPlayFinished hands off to playNextIfNeeded, which queues the next message through
 * AudioPlayerManager. The static tobePlayedFile is shared by every instance.
 */
package yx.parrot.im.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import yx.parrot.im.R;
import yx.parrot.im.ResourceIds;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import yx.parrot.im.chat.audio.AudioQueueItem;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.util.AudioTrackPrefs;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.AudioController;
import parrot.im.utils.AudioPlayHolder;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.playback.PlayCallback;

/**
 * The suppressed lint check concerns the anonymous Handler below, which holds an implicit
 * reference to this view.
 */
@SuppressLint("HandlerLeak")
public class SoundDisplayView extends BaseAodioPlayView implements View.OnClickListener{
    private LinearLayout audioContent;

    /**
     * Registers this view as the content row's click listener again, the same call applyAttributes
     * makes during construction; nothing happens if the row was not inflated.
     */
    public void bindClickListener(){
        if(audioContent != null){
            audioContent.setOnClickListener(this);
        }
    }

    private ImageView playImage;

    private TextView timeText;

    private View timeView;

    private TextView forwardFromView;

    /**
     * The constructor's context, used for inflation and styled attributes, and passed to
     * AudioController when this view binds itself as listener.
     */
    private Context context;
    /**
     * 背景sprite resource id
     */
    private int backgroundResId = 0;

    private int placeholderCount = 0;

    private int extraCount = 0;

    private View bubbleView;

    private SoundProgressBarView progressBar;

    /**
     * Read from styled attribute index 0, defaulting to true.
     */
    private boolean playEnabled;

    /**
     * Set by setNoneStatus and cleared back to empty by reset.
     */
    private String noneStatusText = "";

    /**
     * 音频时间
     */
    private int audioLength = -1;

    /**
     * 下载进度
     */
    private int downloadProgress = -1;

    /**
     * 播放状态
     */
    private PlayCallback state = PlayCallback.None;

    /**
     * Handle of this view's own download. loadAudio sets it from startAudioPlay and onClick from
     * startAudioDownload, and onClick's IsDownloading branch toggles between cancel and resume
     * using its active flag.
     */
    private CacheConstants downloadTask;

    /**
     * Makes the first onLayout call refreshUi exactly once.
     */
    private boolean layoutDone = false;

    /**
     * Tri-state direction flag. Null is treated like false everywhere: "my" icons, outgoing
     * margins, RIGHT progress direction and the MESSAGE_TO text color.
     */
    private Boolean inFromChatRow = null;

    /**
     * Reapplied to the bubble on every refreshUi, so background changes made through the overrides
     * below survive state changes.
     */
    private Drawable backgroundDrawable;

    /**
     * Created lazily on the first spinner start and reused after that.
     */
    ValueAnimator loadingAnimator;

    private ImageView loadingImage;

    private boolean needsRefresh = false;

    /**
     * True after the user pauses from onClick and false again when they press play. While true,
     * updateState skips its progress resets and the ReadyForPlay render keeps the paused time
     * instead of showing the full length.
     */
    private boolean userPaused = false;

    private long roomId;

    /**
     * 播放进度
     */
    private int progressValue = 0;

    /**
     * Full scale of the progress bar, so a playback fraction of 0.25 becomes 2500.
     */
    private int maxProgress = 10000;

    private boolean unusedToggle = false;

    private int unusedCount = 0;

    private boolean unusedFlag = false;

    /**
     * Local file to play. For http sources it is the DownloadManager cache path; otherwise it is
     * the given value unchanged.
     */
    private String filePath;

    /**
     * Compared with the uuid of playback callbacks and with message client ids.
     */
    private String audioUuid;

    /**
     * Non-null only when the source started with "http"; download callbacks compare their file
     * name against it.
     */
    private String remoteUrl;

    /**
     * Length in seconds, as setTimeToText expects. reset sets it to -1, and maybeResetProgress
     * divides by it.
     */
    private int duration;

    /**
     * Static, so shared by all instances: the local path that should start playing once its
     * download completes. onClick and playNextIfNeeded set it, and onPlaybackChanged clears it
     * when playback starts.
     */
    private static String tobePlayedFile = null;

    /**
     * True while a download waits for network through runWhenNetworkAvailable; the deferred
     * runnable sets it back to false.
     */
    private boolean downloadPending = false;

    /**
     * onClick synchronizes on this lock, so two clicks cannot change state at the same time.
     */
    private Object clickLock = new Object();

    /**
     * initViews must run before applyAttributes, because the latter sets the background and click
     * listener on the inflated children.
     */
    public SoundDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        backgroundResId = R.drawable.bg_plaza_trend_tietie_sound;
        backgroundDrawable = context.getResources().getDrawable(backgroundResId);
        setClickable(true);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sound_display_view, this, true);
        this.bubbleView = findViewById(R.id.chatRowBubble);
        this.forwardFromView = (TextView)findViewById(R.id.tvForwardFrom);
        this.audioContent = (LinearLayout) findViewById(R.id.audioContent);
        this.playImage = (ImageView) findViewById(R.id.ivMessagePlay);
        this.timeText = (TextView) findViewById(R.id.tvMessageTime);
        this.loadingImage = (ImageView)findViewById(R.id.audioLoading);
        progressBar = (SoundProgressBarView) findViewById(R.id.chatRowMark);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Index 1 gives the bubble background resource and index 0 gives playEnabled. The
        // TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ShanliaoRecordPlayView);
        backgroundResId = ta.getResourceId(1, backgroundResId);
        playEnabled = ta.getBoolean(0, true);
        backgroundDrawable = context.getResources().getDrawable(backgroundResId);
        bubbleView.setBackgroundDrawable(backgroundDrawable);
        audioContent.setOnClickListener(this);
        ta.recycle();
    }


    /**
     * what 1 (sent by onAudioReady) starts playing and what 2 (sent by onPlayFinished) recomputes
     * state. Both run later on the handler's looper, not inside the audio callback.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startPlaying();
                    break;
                case 2:
                    refreshState();
                    break;
            }
        }
    };

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Adds a fixed offset of 20 / (audioLength*1000) * maxProgress before drawing, clamped to
     * maxProgress. With audioLength 10 the offset is 20 units, so value 5000 becomes 5020, and the
     * time shown is 5020*10/10000 = 5, giving "0:05".
     */
    public void setProgressChange(int value) {
        if(progressBar != null) {
            showPlayingIcon();
            float max = 20f;
            int seekBack = (int) (max / (audioLength * 1000) * maxProgress);
            value = Math.min(maxProgress, value + seekBack);
            progressBar.setProgress(value);
            setTimeToText(value * audioLength / maxProgress);
        }
    }

    /**
     * The argument is in seconds. Times 1000 it becomes an epoch offset that
     * "m:ss" prints as minutes and seconds, so 75 gives 1:15. A negative value, such as the -1
     * meaning unknown length, leaves the text unchanged.
     */
    private void setTimeToText(long seconds) {
        if (timeText != null && seconds >= 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("m:ss", Locale.getDefault());
            // With UTC the epoch offset is formatted with no zone shift. A zone such as +5:30
            // would otherwise add 30 minutes to the minute field.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeText.setText(sdf.format(seconds * 1000L ));
        }
    }

    /**
     * Returns the fields to their unknown values, with -1 for lengths and progress. It does not
     * redraw the progress bar or the time text. audioUuid is cleared as well, so callers must set
     * it again afterwards.
     */
    public void reset(){
        state = PlayCallback.None;
        audioLength = -1;
        filePath = null;
        audioUuid = null;
        remoteUrl = null;
        duration = -1;
        downloadProgress = -1;
        progressValue = -1;
        noneStatusText = "";
        if(playImage != null && loadingImage != null){
            playImage.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on uiHandler after onAudioReady. It records this file and uuid in the shared
     * AudioController, where updateState in any view checks for the active file, and binds this
     * view to receive progress callbacks.
     */
    private void startPlaying(){
        AudioController.getInstance().setRecordedName(audioUuid);
        AudioController.getInstance().setCurrentPath(filePath);
        AudioController.getInstance().bindAudioListener(this,context);
        state = PlayCallback.IsPlaying;
        refreshUi();
    }

    public void refreshState() {
        updateState(false);
    }

    /**
     * Chooses the base state in order: a local file gives ReadyForPlay, otherwise a remote URL
     * gives ReadyForDownloading, otherwise None. With resetTargetFile, a view showing the
     * controller's active, unpaused file becomes IsPlaying and rebinds itself so progress flows to
     * it; any other case resets progress. Without it, progress resets unless the user paused, and
     * also when within one second of the end. refreshUi always runs last.
     */
    public void updateState(boolean resetTargetFile){
        if(isCached()) {
            state = PlayCallback.ReadyForPlay;
        } else if (remoteUrl != null) {
            state = PlayCallback.ReadyForDownloading;
        } else {
            state = PlayCallback.None;
        }
        if(resetTargetFile) {
            if(AudioManager.getInstance().isActive()) {
                // An absent recorded name is compared as "" through or(""), so it never matches a
                // non-empty uuid.
                boolean theOne = AudioController.getInstance().getCurrentPath() != null
                            && AudioController.getInstance().getCurrentPath().equals(filePath)
                            && AudioController.getInstance().getRecordedName().or("").equals(audioUuid);
                if(theOne){
                    if (!AudioManager.getInstance().isPaused()) {
                        state = PlayCallback.IsPlaying;
                        AudioController.getInstance().bindAudioListener(this,context);
                    }
                } else {
                    resetProgress();
                }
            } else {
                resetProgress();
            }
        } else {
            // Here the controller's output path is compared with the uuid, not with filePath.
            if (!userPaused && AudioController.getInstance().getOutputPath() != null && AudioController.getInstance().getOutputPath().equals(audioUuid)) {
                resetProgress();
            }
            if (!userPaused && AudioController.getInstance().getCurrentPath() == null) {
                resetProgress();
            }
            maybeResetProgress(true);
        }
        refreshUi();
    }

    public TextView getTvForwardFrom(){
        return forwardFromView;
    }

    /**
     * Adds the message to the continuation queue, then downloads only when the id starts with
     * "http", no local copy exists and targetMessage's send result passes
     * ScreenUtils.isStatusAllowed. targetMessage must therefore be set. Progress for the download
     * goes to holder.playView, not to this view. Without network the start is deferred and
     * downloadPending stays true until it runs.
     */
    private void queueDownload(String conversationId, AudioPlayHolder holder) {
        if(StringUtils.isEmpty(conversationId) || holder == null || holder.playView == null) {
            return;
        }
        getContinueManager().add(new AudioQueueItem(holder.message.getClientId(), conversationId));
        boolean startDownload = conversationId.startsWith("http") && !AudioController.getInstance().fileExists(DownloadManager.getInstance().getLocalPath(conversationId));
        startDownload = startDownload && ScreenUtils.isStatusAllowed(targetMessage.getSendResult());
        if (!startDownload) {
            needsRefresh = true;
        } else {
            if (!NetworkUtil.isNetworkAvailable()) {
                DownloadManager.getInstance().runWhenNetworkAvailable(conversationId, new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager.getInstance().startAudioDownload(conversationId, holder.playView, false, roomId);
                        downloadPending = false;
                    }
                });
                downloadPending = true;
            } else {
                DownloadManager.getInstance().startAudioDownload(conversationId, holder.playView, false, roomId);
            }
        }
    }

    /**
     * Accepts only callbacks for this file and uuid, with a fraction in [0,1]. With audioLength 30
     * and progress 0.5, the time is 15 ("0:15") and progressValue is 5000. setProgressChange then
     * adds 20/30000*10000 = 6 units, drawing 5006.
     */
    @Override
    public void updatePlayProgress(float progress, String fileName, String uuid){
        if(fileName != null && fileName.equals(filePath) && uuid != null && uuid.equals(audioUuid) && progress >= 0 && progress <= 1){
            int time = (int)(audioLength * progress);
            if(time <= audioLength){
                setTimeToText(time);
                progressValue = (int)(progress * maxProgress);
                setProgressChange(progressValue);
            }
        }
    }

    /**
     * Resets the continuation queue flags, marks the message read through onMessageRead, and finds
     * the message after this one. The click and tryPlay paths call this with error=true. From
     * ReadyForPlay that pre-downloads the next message, sets IsPlaying, clears tobePlayedFile and
     * passes file, path, progressValue and uuid to recordAudioWithLimit. With error=false and a
     * queued uuid, the cached holder file is handed to recordAudio and the next message is queued
     * for download.
     */
    @Override
    public void onPlaybackChanged(String fileName, String uuid, boolean error) {
        getContinueManager().clearQueue();
        getContinueManager().setAutoPlay(!targetMessage.isUnread());
        getContinueManager().setContinuous(AudioManager.getInstance().isActive());
        onMessageRead(fileName, uuid);
        ChatMessage unread = findNextUnreadMessage(audioUuid);
        if (state == PlayCallback.ReadyForPlay && error) {
            if (unread != null) {
                String conversationId = unread.getConversationId();
                AudioPlayHolder holder = getContinueManager().getHolders().get(unread.getClientId());
                queueDownload(conversationId, holder);
            }
            state = PlayCallback.IsPlaying;
            tobePlayedFile = null;
            AudioController.getInstance().bindAudioListener(this, context);
            AudioController.getInstance().recordAudioWithLimit(fileName, filePath,progressValue,audioUuid);
            if (uuid != null && uuid.equals(audioUuid)) {
                refreshUi();
            }
        }
        // Only a callback without error whose uuid is in the continuation queue continues the
        // chain.
        boolean load = !error && getContinueManager().containsUuid(uuid);
        if (load && unread != null) {
            AudioPlayHolder holder = getContinueManager().getHolders().get(uuid);
            if (holder.playController == PlayCallback.ReadyForPlay) {
                String localPath = DownloadManager.getInstance().getLocalPath(fileName);
                AudioController.getInstance().recordAudio(fileName,localPath,audioUuid);
            }
            String conversationId = unread.getConversationId();
            AudioPlayHolder nextHolder = getContinueManager().getHolders().get(unread.getClientId());
            queueDownload(conversationId, nextHolder);
        }
    }

    /**
     * Pauses the shared controller before recomputing, so updateState no longer sees this file as
     * playing.
     */
    public void stopPlayback(){
        AudioController.getInstance().pausePlayback();
        refreshState();
    }

    /**
     * reset runs first because it is what nulls remoteUrl; setFileName leaves remoteUrl untouched
     * for non-http sources.
     */
    public void setAudioSource(String recordedFile, int audioLen, String theAudioUuid){
        reset();
        setFileName(recordedFile);
        setAudioUuid(theAudioUuid);
        this.duration = audioLen;
        audioLength = audioLen;
        updateState(true);
    }

    /**
     * A value starting with "http" sets remoteUrl and maps filePath to the DownloadManager cache
     * path. Anything else, including empty or null, becomes filePath as is.
     */
    private void setFileName(String theRemoteUrl){
        if(!StringUtils.isEmpty(theRemoteUrl) && theRemoteUrl.startsWith("http")) {
            remoteUrl = theRemoteUrl;
            this.filePath = DownloadManager.getInstance().getLocalPath(theRemoteUrl);
        } else {
            this.filePath = theRemoteUrl;
        }
    }

    public void setAudioUuid(String uuid){
        this.audioUuid = uuid;
    }

    /**
     * Swaps only the file and keeps the uuid and duration across reset, for example once a local
     * path replaces the remote one.
     */
    @Override
    public void setAudioFile(String recordedFile){
        String oldUuid = this.audioUuid;
        int len = this.duration;
        reset();
        setAudioUuid(oldUuid);
        this.duration = len;
        this.audioLength = len;
        setFileName(recordedFile);
        updateState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any network-deferred download for this URL, so the deferred runnable does not
        // start it after the view leaves the window.
        DownloadManager.getInstance().cancelNetworkWait(remoteUrl);
    }

    /**
     * Like setAudioSource, but it also asks DownloadManager.startAudioPlay right away. A returned
     * task or a pending network wait forces IsDownloading over the state that updateState chose.
     */
    @Override
    public void loadAudio(String newrecordedFile,
                          int duration, String theAudioUuid){
        reset();
        setFileName(newrecordedFile);
        setAudioUuid(theAudioUuid);
        this.duration = duration;
        audioLength = duration;
        updateState(true);
        downloadTask = DownloadManager.getInstance().startAudioPlay(newrecordedFile,this);
        if (downloadTask != null || downloadPending) {
            state = PlayCallback.IsDownloading;
            refreshUi();
        }
    }

    /**
     * Progress for this view's URL shows the spinner. Progress for any other file is forwarded to
     * the registered holders of that file through updateStateByPath.
     */
    @Override
    public void onDownloadProgress(String fileName, int p){
        if(StringUtils.isEqual(fileName,remoteUrl)){
            downloadProgress = p;
            state = PlayCallback.IsDownloading;
            showDownloading();
        } else {
            updateStateByPath(fileName, PlayCallback.IsDownloading,true);
        }
    }

    public void showDownloading(){
        if(playImage != null && loadingImage != null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift while
            // the spinner is shown.
            playImage.setVisibility(View.INVISIBLE);
            loadingImage.setVisibility(VISIBLE);
            startLoadingRotation();
        }
    }

    private void showDownloadDone(){
        if(playImage != null && loadingImage != null) {
            playImage.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(GONE);
            stopLoadingRotation();
        }
    }

    /**
     * Returns the first message after the one whose client id equals uuid and whose isUnread() is
     * false. For [A, B, C] with uuid A, where B is true and C is false, it returns C. The match
     * itself is never returned because the check runs before the flag is set. It returns null when
     * uuid is absent or the list is empty.
     */
    private ChatMessage findNextUnreadMessage(String uuid) {
        List<ChatMessage> messages = getContinueManager().getMessages();
        if (messages.size() > 0) {
            boolean hasRead = false;
            for (int index = 0; index < messages.size(); index++) {
                if (hasRead && !messages.get(index).isUnread()) {
                    return messages.get(index);
                }

                if (StringUtils.isEqual(uuid, messages.get(index).getClientId())) {
                    hasRead = true;
                }
            }
        }
        return null;
    }


    public void setNoneStatus(String text){
        reset();
        noneStatusText = text;
        updateState(true);
    }

    /**
     * Decides ReadyForPlay in updateState; only the existence of the local file counts.
     */
    public boolean isCached(){
        return AudioController.getInstance().fileExists(filePath);
    }

    /**
     * 获取音频文本长度
     *
     * @return 音频文本长度
     */
    private int getAudioDurationText() {
        // A -1 length comes back unchanged, and setTimeToText ignores negative values, so the text
        // stays as it was.
        return audioLength != -1 ? audioLength : -1;
    }

    public int getAudioDuration() {
        return audioLength;
    }

    /**
     * Draws the current state. The icon is refreshed first; everything else is skipped if any
     * required view is missing. ReadyForDownloading with duration <= 0 hides the whole view, and
     * that branch with a positive duration is the only place it becomes visible again.
     * ReadyForPlay shows the full length unless the user paused, None shows the invalid-message
     * text centered and hides timeView, and a layout pass is always requested.
     */
    @Override
    public void refreshUi() {
        refreshPlayIcon();
        if (bubbleView != null && playImage != null && timeText != null && progressBar != null) {
            this.bubbleView.setBackgroundDrawable(backgroundDrawable);
            MediaViewUtils.showViews(timeView);
            switch (state) {
                case FailDownloading:
                    stopAnimation();
                    resetProgress();
                    break;
                case ReadyForDownloading:
                    stopAnimation();
                    applyTextColor();

                    if (duration > 0) {
                        setTimeToText(duration);
                        setVisibility(VISIBLE);
                    } else {
                        resetProgress();
                        setVisibility(GONE);
                    }
                    break;
                case IsDownloading:
                    stopAnimation();
                    resetProgress();
                    showDownloading();
                    break;
                case IsPlaying:
                case IsRecording:
                    startAnimation();
                    timeText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    applyTextColor();
                    break;
                case ReadyForPlay:
                    stopAnimation();
                    timeText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    if (!userPaused) {
                        setTimeToText(getAudioDurationText());
                    }
                    applyTextColor();

                    break;
                case None:
                    stopAnimation();
                    timeText.setGravity(Gravity.CENTER);
                    timeText.setText(getResources().getString(R.string.sound_message_invalid));
                    applyTextColor();
                    MediaViewUtils.hideViews(timeView);
                    break;
            }
            requestLayout();
        }
    }

    private void applyTextColor(){
        // The incoming color is used only when the flag is Boolean.TRUE; null and false both give
        // MESSAGE_TO.
        MessageType from = (inFromChatRow != null && inFromChatRow) ? MessageType.MESSAGE_FROM : MessageType.MESSAGE_TO;
        int messageColor = SkinManager.getInstance().getMessageColor(from);
        timeText.setTextColor(messageColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Limited to the first layout because refreshUi ends with requestLayout; calling it on
        // every layout would keep triggering new passes.
        if (!layoutDone) {
            layoutDone = true;
            refreshUi();
        }
    }

    /**
     * The frames animate only when the skin's icon is an AnimationDrawable; other drawables stay
     * static.
     */
    private void startAnimation(){
        showPlayingIcon();
        Drawable drawable = playImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
    protected void stopAnimation(){
        if(playImage != null) {
            Drawable drawable = playImage.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            // After stopping, the drawable is re-chosen by isCurrentlyPlaying, which may replace
            // the stopped animation entirely.
            refreshPlayIcon();
        }
    }

    private void maybeResetProgress(boolean ignoreChecks) {
        // Integer division; a duration of 0 counts as the whole bar. The result is one second's
        // worth of bar units. With duration 20 that is 500, so progress 9600 (400 left) counts as
        // finished and is reset.
        int checkValue = duration != 0 ? maxProgress / duration : maxProgress;
        // The only caller passes true.
        if (ignoreChecks && maxProgress - progressValue < checkValue) {
            resetProgress();
        }
    }

    private void resetProgress() {
        resetPlayerUi(false);
    }

    /**
     * playState true draws the icon without rebinding AudioManager or seeking (see
     * setStopSoundAnimateResBgId). The bar then goes to zero and the text to the full length.
     * progressBar must be non-null here.
     */
    private void resetPlayerUi(boolean playState) {
        setStopSoundAnimateResBgId(playState);
        progressValue = 0;
        progressBar.setProgress(progressValue);
        setTimeToText(audioLength);
    }

    @Override
    public void onProgressTick(String fileName, int currentPercent) {

    }

    public Boolean getInFromChatRow() {
        return inFromChatRow;
    }

    /**
     * Margins and progress direction update at once; icons and text color pick up the new value on
     * the next refresh.
     */
    public void setInFromChatRow(Boolean inFromChatRow) {
        this.inFromChatRow = inFromChatRow;
        updateMargins();
        updateProgressDirection();
    }

    private void updateMargins() {
        if (audioContent != null) {
            // The cast assumes the parent gives audioContent MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) audioContent.getLayoutParams();
            boolean from = inFromChatRow == null ? false : inFromChatRow;
            // Incoming rows get 15dp on the left and 5dp on the right; outgoing rows get the
            // mirror image.
            layoutParams.leftMargin = MediaViewUtils.dpToPx(from ? 15f : 5f);
            layoutParams.rightMargin = MediaViewUtils.dpToPx(from ? 5f : 15f);
            audioContent.setLayoutParams(layoutParams);
        }
    }

    private void updateProgressDirection() {
        if (progressBar != null) {
            boolean from = inFromChatRow == null ? false : inFromChatRow;
            progressBar.setProgressDirection(from ? SoundProgressBarView.ProgressDirection.LEFT : SoundProgressBarView.ProgressDirection.RIGHT);
        }
    }

    public void setMarkBackgroundDrawable(Drawable drawable) {
        progressBar.setBackground(drawable);
    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        this.backgroundDrawable = getResources().getDrawable(this.backgroundResId);
        this.bubbleView.setBackgroundDrawable(backgroundDrawable);
        refreshPlayIcon();
        applyTextColor();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Also routed to the bubble, always refreshing the icon.
        applyBackground(drawable, true);
    }

    /**
     * changeIcon false keeps the current play icon; the text color is reapplied either way.
     */
    public void applyBackground(Drawable drawable, boolean changeIcon){
        this.bubbleView.setBackgroundDrawable(drawable);
        this.backgroundDrawable = drawable;
        if(changeIcon) {
            refreshPlayIcon();
        }
        applyTextColor();
    }

    private void refreshPlayIcon(){
        // Passing false means the playing branch may rebind and seek.
        setStopSoundAnimateResBgId(false);
    }

    /**
     * When isCurrentlyPlaying is false, it shows the stop icon for the row direction. Otherwise it
     * shows the playing icon and, unless playState is true, binds this view to AudioManager and
     * seeks to its progress fraction. That seek sets ReadyForPlay and redraws the time and the
     * bar.
     */
    private void setStopSoundAnimateResBgId(boolean playState) {
        if (playImage != null) {
            boolean stopState = !isCurrentlyPlaying();
            if(stopState){
                if (inFromChatRow == null) {
                    playImage.setImageDrawable(SkinManager.getInstance().getSkin().getVoiceMyStopIcon());
                } else {
                    playImage.setImageDrawable(inFromChatRow ? SkinManager.getInstance().getSkin().getVoiceOtherStopIcon() : SkinManager.getInstance().getSkin().getVoiceMyStopIcon());
                }
            } else {
                if (inFromChatRow == null) {
                    playImage.setImageDrawable(SkinManager.getInstance().getSkin().getVoiceMyIcon());
                } else {
                    playImage.setImageDrawable(inFromChatRow ? SkinManager.getInstance().getSkin().getVoiceOtherIcon() : SkinManager.getInstance().getSkin().getVoiceMyIcon());
                }
                float oldPos = AudioManager.getInstance().getProgress();
                if(!playState){
                    AudioManager.getInstance().bindAudioListener(this,context);
                    seekTo(oldPos);
                }
            }
        }
    }

    private boolean isCurrentlyPlaying(){
        // True only while AudioManager reports paused and its current uuid equals this view's
        // uuid.
        return AudioManager.getInstance().isPaused() && StringUtils.equalsSafe(AudioManager.getInstance().getCurrentUuid(),audioUuid);
    }

    private void showPlayingIcon(){
        if(playImage != null) {
            if (inFromChatRow == null) {
                playImage.setImageDrawable(SkinManager.getInstance().getSkin().getVoiceMyIcon());
            } else {
                playImage.setImageDrawable(getInFromChatRow() ? SkinManager.getInstance().getSkin().getVoiceOtherIcon() : SkinManager.getInstance().getSkin().getVoiceMyIcon());
            }
        }
    }

    /**
     * Each cycle turns 0 to 360 degrees in 1000 ms, and a repeat count of 1000 allows 1001 cycles.
     * A running animator is cancelled first so the new start begins at 0 degrees.
     */
    private void startLoadingRotation(){
        if(loadingImage != null) {
            if (loadingAnimator == null) {
                loadingAnimator = ObjectAnimator.ofFloat(loadingImage, ROTATION, 0.0f, 360f);
            }
            if (loadingAnimator.isRunning()) {
                loadingAnimator.cancel();
            }
            loadingAnimator.setRepeatCount(1000);
            loadingAnimator.setDuration(1000);
            loadingAnimator.start();
        }
    }

    private void stopLoadingRotation(){
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removing any child stops the spinner.
        stopLoadingRotation();
    }

    @Override
    public void onAmplitude(double v) {

    }

    /**
     * v is a fraction of the length. If AudioManager is not paused, continuous playback and the
     * shared controller are paused first. With audioLength 40 and v 0.25, the text shows "0:10",
     * progressValue is 2500 and the bar draws 2505. A v above 1 gives a time above the length, so
     * nothing is redrawn.
     */
    public void seekTo(float v) {
        state = PlayCallback.ReadyForPlay;
        if(!AudioManager.getInstance().isPaused()){
            getContinueManager().setPaused(true);
            stopGlobalPlayback();
        }
        int time = (int)(audioLength * v);
        if(time <= audioLength){
            setTimeToText(time);
            progressValue = (int)(v * maxProgress);
            setProgressChange(progressValue);
        }
    }

    @Override
    public void onPositionChanged(String fileName) {

    }

    public boolean isPlayingState() {
        // True while playing, or while paused by the user partway through (non-zero progress).
        return (userPaused && progressValue != 0 && state == PlayCallback.ReadyForPlay) || state == PlayCallback.IsPlaying;
    }

    /**
     * Follows the same steps as onClick's ReadyForPlay branch but leaves userPaused as it is, so
     * it does nothing after a user pause. It refuses with a toast while global audio is active.
     */
    public void tryPlay(){
        if(GlobalAudioController.getInstance().isActive()){
            ToastUtils.show(ShanliaoApplication.getSharedContext(),R.string.is_audio_now);
        } else {
            if (!AudioTrackPrefs.isMessageTrackSaved()) {
                ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.toast_use_earpiece_listen);
            }
            if(!userPaused) {
                getContinueManager().setPaused(false);
                onPlaybackChanged(remoteUrl, audioUuid, true);
            }
        }
    }

    @Override
    public void onClick(View v){
        synchronized (clickLock) {
            switch (state) {
                case ReadyForDownloading:
                case FailDownloading:
                    // Marks this file so setDownloadSuccess starts playback automatically once it
                    // arrives.
                    tobePlayedFile = filePath;
                    state = PlayCallback.IsDownloading;
                    if(!NetworkUtil.isNetworkAvailable()){
                        DownloadManager.getInstance().runWhenNetworkAvailable(remoteUrl, new Runnable() {
                            @Override
                            public void run() {
                                CacheConstants task = DownloadManager.getInstance().startAudioDownload(remoteUrl, SoundDisplayView.this, false, roomId);
                                if (task != null) {
                                    downloadTask = task;
                                    downloadTask.setActive(true);
                                }
                                downloadPending = false;
                            }
                        });
                        downloadPending = true;
                    } else {
                        // This view is the download listener, so its progress and result callbacks
                        // match remoteUrl.
                        downloadTask = DownloadManager.getInstance().startAudioDownload(remoteUrl, this, false, roomId);
                        if (downloadTask != null) {
                            downloadTask.setActive(true);
                        }
                    }
                    showDownloading();
                    break;
                case IsDownloading:
                    DownloadManager.getInstance().cancelNetworkWait(remoteUrl);
                    // With no task handle there is nothing to cancel beyond the network wait
                    // dropped above, so the state is simply recomputed.
                    if(downloadTask == null) {
                        refreshState();
                    } else  if (downloadTask.isActive()) {
                        downloadTask.cancel();
                        downloadTask.setActive(false);
                        state = PlayCallback.ReadyForDownloading;
                        refreshState();
                    } else {
                        downloadTask.setActive(true);
                        showDownloading();
                    }

                    break;
                case IsPlaying:
                    // Set before pausing, so the later updateState keeps the paused progress and
                    // time.
                    userPaused = true;
                    state = PlayCallback.ReadyForPlay;
                    getContinueManager().setPaused(true);
                    stopGlobalPlayback();
                    break;
                case ReadyForPlay:
                    if(GlobalAudioController.getInstance().isActive()){
                        ToastUtils.show(ShanliaoApplication.getSharedContext(),R.string.is_audio_now);
                    } else {
                        if (!AudioTrackPrefs.isMessageTrackSaved()) {
                            ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.toast_use_earpiece_listen);
                        }
                        userPaused = false;
                        getContinueManager().setPaused(false);
                        onPlaybackChanged(remoteUrl, audioUuid, true);
                    }
                    break;
            }
        }
    }

    public void stopGlobalPlayback(){
        // Pauses the shared AudioController, which affects whichever file it is playing, not only
        // this view's.
        AudioController.getInstance().pausePlayback();
    }

    @Override
    public void onMessageRead(String fileName, String uuid) {
        if (StringUtils.isEqual(uuid, targetMessage.getClientId())) {
            if (targetMessage.getKind() != MessageType.MESSAGE_FROM
                    && targetMessage.getKind() != MessageType.MESSAGE_GROUP_FROM
                    && targetMessage.getKind() == MessageType.MESSAGE_SECURED_FROM) {
            }
            setAudioListened(targetMessage);
            targetMessage.setUnread(true);
            getContinueManager().removeFromQueue(uuid);
        } else {
            AudioPlayHolder holder = getContinueManager().getHolders().get(uuid);
            if (holder != null) {
                if (holder.playView != null && StringUtils.isEqual(uuid, holder.message.getClientId())) {
                    holder.playView.onMessageRead(fileName, uuid);
                } else {
                    setAudioListened(holder.message);
                    holder.message.setUnread(true);
                }
            }
        }
    }

    /**
     * Dispatches by message kind; outgoing kinds mark nothing. The direct-chat call takes the
     * sequence id first, while the group and secured calls take the start time first and the
     * sequence id last.
     */
    private void setAudioListened(ChatMessage message) {
        long sequenceId = message.getSeq();
        String messageId = message.getClientId();
        long timestamp = message.getEndTime();
        switch (message.getKind()) {
            case MESSAGE_FROM:
                BlacklistManager.getInstance().markListened(sequenceId, messageId, timestamp);
                break;
            case MESSAGE_GROUP_FROM:
                GroupChatService.getInstance().markListened(message.getStartTime(), messageId, timestamp, sequenceId);
                break;
            case MESSAGE_SECURED_FROM:
                DestructModeManager.getInstance().markListened(message.getStartTime(), messageId, timestamp, sequenceId);
                break;
        }
    }

    public void setAudioReaderImgVisible(boolean isListened) {
    }

    /**
     * Used without null checks by queueDownload, onPlaybackChanged and onMessageRead, so it must
     * be set before clicks or callbacks arrive.
     */
    private ChatMessage targetMessage;

    @Override
    public void setTargetMessage(ChatMessage msg) {
        this.targetMessage = msg;
        // Only incoming kinds of message reach setAudioReaderImgVisible.
        if (this.targetMessage != null && (this.targetMessage.getKind() == MessageType.MESSAGE_FROM
                || this.targetMessage.getKind() == MessageType.MESSAGE_GROUP_FROM
                || this.targetMessage.getKind() == MessageType.MESSAGE_SECURED_FROM)) {
            setAudioReaderImgVisible(!targetMessage.isUnread());
        }
    }

    /**
     * External time view that refreshUi shows on every pass and hides in the None state.
     */
    public void setTimeView(View timeView) {
        this.timeView = timeView;
    }

    /**
     * A singleton, so its queue, holders and pause and continuous flags are shared by every
     * instance.
     */
    private AudioPlayerManager getContinueManager(){
        return AudioPlayerManager.getInstance();
    }

    public PlayCallback getCurrentState(){
        return this.state;
    }

    /**
     * Applies newState to every registered holder whose message conversation id equals the given
     * name, and there may be several. It updates both the holder's view and its playController,
     * which onPlaybackChanged reads.
     */
    public void updateStateByPath(String replay, PlayCallback newState, boolean doUiUpdate){
        final Map<String,AudioPlayHolder> holders = getContinueManager().getHolders();
        Set<Map.Entry<String,AudioPlayHolder>> set = holders.entrySet();
        Iterator<Map.Entry<String,AudioPlayHolder>> iterator = set.iterator();
        while (iterator.hasNext()){
            Map.Entry<String,AudioPlayHolder> entry = iterator.next();

            AudioPlayHolder item = entry.getValue();
            String filename = item.message.getConversationId();
            if(StringUtils.isEqual(replay,filename)){
                if(item.playView != null) {
                    item.playView.setState(newState);
                }
                item.playController = newState;
                if(doUiUpdate && item.playView != null) {
                    item.playView.refreshUi();
                }
            }
        }
    }

    @Override
    public void setState(PlayCallback state){
        this.state = state;
    }


    @Override
    public void onDownloadFailed(String fileName, String err, boolean showError){
        updateStateByPath(fileName, PlayCallback.FailDownloading, true);

        if(StringUtils.isEqual(fileName, remoteUrl)){
            if(remoteUrl != null) {
                state = PlayCallback.FailDownloading;
                refreshUi();

                if (err != null && showError) {
                    if (err.equals("404")) {
                        ToastUtils.show(getContext(), getContext().getString(R.string.the_voice_file_is_abnormal_and_cannot_be_downloaded));
                    } else {
                        ToastUtils.show(getContext(), err);
                    }
                }
            } else {
                refreshState();
            }
        }
        showDownloadDone();
    }

    @Override
    public void onDownloadStatus(int status, String theFileName) {

    }


    @Override
    public void setDownloadSuccess(String fileName){
        updateStateByPath(fileName, PlayCallback.ReadyForPlay, true);
        if(StringUtils.isEqual(fileName, remoteUrl)) {
            showDownloadDone();
            if (tobePlayedFile != null && tobePlayedFile.equals(filePath)) {
                onPlaybackChanged(remoteUrl, audioUuid, true);
            }
        } else {
            needsRefresh = true;
            if (! AudioManager.getInstance().isActive()) {
                getContinueManager().queueAfter(fileName, audioUuid);
            }
        }
    }

    @Override
    public void onAudioReady(String fileName) {
        if (audioUuid != null && StringUtils.isEqual(fileName,audioUuid)) {
            uiHandler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onPlayFinished(String fileName, String uuid,boolean error){
        if(fileName != null && fileName.equals(filePath) && uuid != null && uuid.equals(audioUuid)){
            if(!error) {
                AudioController.getInstance().setCurrentPath(null);
                AudioController.getInstance().setRecordedName(null);
                uiHandler.sendEmptyMessage(2);
                AudioController.getInstance().setAudioListener(this);
            } else {
                AudioController.getInstance().setAudioListener(this);
                uiHandler.sendEmptyMessage(2);
                resetPlayerUi(true);
            }
            boolean isEmpty = getContinueManager().isAllPlayed();
            playNextIfNeeded(isEmpty);
        }
        getContinueManager().setContinuous(false);
    }

    /**
     * Does nothing once everything is played and clears the queue when there is no current item.
     * If the queue has not ended and has no current uuid, it queues the next message: a cached
     * file is queued after it, otherwise tobePlayedFile and this view's remoteUrl are pointed at
     * that message and its download starts. With a current uuid, that item is queued instead.
     */
    private void playNextIfNeeded(boolean allPlayed) {
        if (! allPlayed) {
            if (! getContinueManager().hasCurrent()) {
                getContinueManager().clearQueue();
            } else if (! getContinueManager().isEnded()) {
                if (StringUtils.isEmpty(getContinueManager().getCurrentUuid())) {
                    boolean allow = getContinueManager().getHolders().size() > 0 && queueNext();
                    if(allow){
                        AudioPlayHolder holder = getContinueManager().getHolders().get(getContinueManager().getCurrentIndex());
                        String conversationId = holder.message.getConversationId();
                        boolean isCached = AudioController.getInstance().fileExists(DownloadManager.getInstance().getLocalPath(conversationId));
                        if(isCached){
                            getContinueManager().queueAfter(conversationId, holder.message.getClientId());
                        } else {
                            tobePlayedFile = DownloadManager.getInstance().getLocalPath(conversationId);
                            remoteUrl = conversationId;
                            queueDownload(conversationId,holder);
                        }
                    }
                } else {
                    getContinueManager().queueAfter(getContinueManager().getCurrentUuid(), getContinueManager().getCurrentIndex());
                }
            }
        }
    }

    /**
     * Clears the queue, then enqueues the next message only if it has a registered holder,
     * returning whether it did.
     */
    private boolean queueNext() {
        boolean allowed = false;
        ChatMessage unread = findNextUnreadMessage(audioUuid);
        getContinueManager().clearQueue();
        if (unread != null) {
            if (getContinueManager().getHolders().containsKey(unread.getClientId())) {
                getContinueManager().add(new AudioQueueItem(unread.getClientId(), unread.getConversationId()));
                allowed = true;
            }
        }
        return allowed;
    }
}
