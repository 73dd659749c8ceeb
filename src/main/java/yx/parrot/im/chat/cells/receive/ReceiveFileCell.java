/*
 * Shows a received audio-file row with title, artist, a download ring, a play or pause icon, a
 * seek bar and an elapsed/total time label. createView inflates the layout, or reuses the tagged
 * holder. When the file is local but its media info is not synced, it broadcasts that info, then
 * binds through bindFileInfo. Play state and progress live in AudioStateManager, keyed by message
 * id and local path, rather than in the row. AudioController drives playback and reports back to
 * an AudioPlayListener stored as a tag on the icon view. Each listener filters events to this
 * message by path and recorded name. Seek positions use a 0 to 10000 scale that maps onto a 0 to 1
 * progress fraction.
 */
package yx.parrot.im.chat.cells.receive;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.types.MessageContent.ContentType;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.audio.AudioListener;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.audio.AudioPlayListener;
import yx.parrot.im.chat.audio.AudioStateManager;
import yx.parrot.im.chat.audio.PlayState;
import parrot.im.chat.cells.SoundMessageSeekBar;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import yx.parrot.im.skin.SkinManager;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AudioController;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class ReceiveFileCell extends BaseGroupReceiveCell {

	private ChatItemViewHolder holder;

	/**
	 * Cache for the resolved file path, filled by getLocalPath. Once it is non-empty it is never
	 * cleared for this cell instance.
	 */
	private String audioPath;

	/**
	 * Default no-op callback, replaced by togglePlayback. bindPlayback passes it to
	 * startAudioPlay, where onPlayStop runs it.
	 */
	private Runnable startCallback = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Default no-op callback, replaced by togglePlayback. The listener runs it from onPlayStart
	 * once playback of this message begins.
	 */
	private Runnable completeCallback = new Runnable() {
		@Override
		public void run() {
		}
	};

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	@Override
	public View createView(View cv, ViewGroup parent) {
		if (cv == null) {
			holder = new ChatItemViewHolder();
			cv = LayoutInflater.from(context).inflate(getRowLayout(), null);
			View v1 = cv.findViewById(R.id.llContentFrame);
			if (v1 != null) {
				holder.linearLayout2 = (LinearLayout) v1;
			}
			// 将各个UI赋值到holder中，之后均采用holder的数据进行操作
			holder.roundImage = (CustomRoundImage) cv.findViewById(R.id.fileIcon);

			holder.textField12 = (TextView) cv.findViewById(R.id.senderName);

			// 加载进度条
			holder.downloadProgress = (RoundProgressBar) cv.findViewById(R.id.fileLoading);

			// 标题
			holder.detailText = (TextView) cv.findViewById(R.id.title);

			// 作者
			holder.labelText = (TextView) cv.findViewById(R.id.artist);

			// 时间
			holder.textField1 = (TextView) cv.findViewById(R.id.duration);

			// 进度条
			holder.seekBar = (SoundMessageSeekBar) cv.findViewById(R.id.soundMessageProgressBar);

			// 头像
			holder.roundImage2 = (CustomRoundImage) cv.findViewById(R.id.ivPersonalChatImage);

			holder.setContentRootView(cv.findViewById(R.id.chatRowBubble));

			// 状态布局
			holder.linearLayout5 = (LinearLayout) cv.findViewById(R.id.messageStatusLayout);

			// 已读
			holder.bodyText = (ImageView) cv.findViewById(R.id.chatRowStatusIcon);

			// 时间文本字段
			holder.timeText = (TextView) cv.findViewById(R.id.chatRowTimeLabel);

			// 已读数量
			holder.subtitleText = (TextView) cv.findViewById(R.id.chatRowReadNumberLabel);

			holder.forwardFromText = (TextView) cv.findViewById(R.id.tvForwardFrom);

			holder.senderText = (TextView) cv.findViewById(R.id.tvComeForm);

			// 错误状态
			holder.stateIcon = (ImageView) cv.findViewById(R.id.ivSendStatusFailed);

			holder.selectCheckBox = (CheckBox) cv.findViewById(R.id.selectorCheckbox);

			holder.iconField4 = (ImageView) cv.findViewById(R.id.ivCertification);

			cv.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) cv.getTag();
		}
		// Only locally present files with unsynced media info are re-broadcast, one list per entry
		// returned by asSet().
		if (hasLocalFile() && !FileUtils.isMediaInfoSynced(message.getMediaKey())) {
			for (DownloadManager.MultimediaMessageInfo temp : MultimediaDownloadUtils.getMultimediaInfoFromMessage(message).asSet()) {
				DownloadManager.getInstance().broadcastMultimediaMessages(message.getMediaKey(),
						Lists.newArrayList(new DownloadManager.MultimediaMessageInfo[] { temp }));
			}
		}
		// File info is bound before the avatar and before the bubble goes through tagView.
		bindFileInfo(holder, cv);
		setAvatar(holder);
		tagView(holder.getContentRootView());
		return cv;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {
		super.onBindExtras(holder);
	}

	/**
	 * 设置UI并显示
	 * 
	 * @param holder
	 * @param cv
	 */
	private void bindFileInfo(ChatItemViewHolder holder, final View cv) {

		// Called on the reused row view before the progress view is bound to this message's media
		// key.
		DownloadManager.getInstance().cancelViewDownload(cv);

		DownloadManager.getInstance().bindProgressView(holder.roundImage, holder.downloadProgress, message.getMediaKey());

		// The ring's centre is filled with the receive_file_background colour.
		holder.downloadProgress.setCentreColor(getBackgroundColor(cv));

		holder.bodyText.setImageDrawable(getReadIcon(cv));

		holder.seekBar.setProgressDrawable(getSeekProgressDrawable(cv));

		holder.seekBar.setThumb(getSeekThumb(cv));

		setTextColors(new TextView[] { holder.detailText });

		// 标题
		holder.detailText.setText(message.getTitle().or(message.getFileName()));

		// 作者
		holder.labelText.setText(message.getArtist().or(cv.getContext().getString(R.string.unknown_artist)));

		// Outgoing messages show the read count and a gray double-check icon, overriding the read
		// icon set above. Received messages hide both.
		if (message.isOutgoing()) {
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.bodyText.setVisibility(View.VISIBLE);
			holder.bodyText.setImageResource(R.drawable.chat_shuanggou_gray);
		} else {
			holder.subtitleText.setVisibility(View.GONE);
			holder.bodyText.setVisibility(View.GONE);
		}
		
		if (holder.iconField4 != null) {
			holder.iconField4.setVisibility(View.GONE);
			this.bindCertification(holder);
		}

		this.bindHeaderViews(holder.forwardFromText, holder.senderText);

		// bindState runs before bindSeekBar and bindPlayback. bindPlayback comes last and
		// registers a fresh listener for this message.
		bindState(holder);

		setSenderName(holder);

		// 绑定进度条内容
		bindSeekBar(holder);

		// 绑定操作条内容
		bindCommon(holder);

		// 绑定是否播放
		bindPlayback(holder);

		bindTime(holder);

	}

	private Drawable getReadIcon(View view) {
		return view.getContext().getResources().getDrawable(R.drawable.ml_msg_read_gray);
	}

	private int getBackgroundColor(View view) {
		return view.getContext().getResources().getColor(R.color.receive_file_background);
	}

	// 绑定播放状态
	private void bindPlayback(final ChatItemViewHolder holder) {
		// The listener already tagged on the icon from an earlier bind is handed to
		// AudioController before the new listener replaces the tag.
		startAudioPlay(holder, startCallback, getAudioCallbackTag(holder), completeCallback);
	}

	private Drawable getSeekThumb(View view) {
		return view.getContext().getResources().getDrawable(R.drawable.from_sound_seekbar_thumb);
	}

	private Drawable getSeekProgressDrawable(View view) {
		return view.getContext().getResources().getDrawable(R.drawable.from_sound_progress_seekbar);
	}

	/**
	 * True while a download is in progress: either a progress value above -1 is recorded for the
	 * media key or the download is pending. bindState uses this to decide whether the ring spins.
	 */
	public boolean onDataLoaded() {
		if (ImageDownloadListener.getProgress(message.getMediaKey()) > -1 || DownloadManager.getInstance().isPending(message.getMediaKey())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Without a network it only shows a toast. Otherwise it starts the ring and defers the work
	 * through runWhenNetworkAvailable. The download starts only if the key is already marked
	 * loaded or is not a placeholder.
	 */
	public void startDownload(final ChatItemViewHolder holder) {
		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtils.showToast(context, R.string.response_error_network);
		} else {
			holder.downloadProgress.setStartProgress(true);

			holder.downloadProgress.startLoading();

			DownloadManager.getInstance().runWhenNetworkAvailable(message.getMediaKey(), new Runnable() {
				@Override
				public void run() {
					DownloadManager.getInstance().markAsFailed(message.getMediaKey());
					boolean isMarkedLoaded = DownloadManager.getInstance().isMarkedLoaded(message.getMediaKey());
					if (isMarkedLoaded || !ChatPlaceholders.isPlaceholder(message.getMediaKey())) {
						DownloadManager.getInstance().markAsFailed(message.getMediaKey());
						DownloadManager.getInstance().startMultimediaDownload(message.getMediaKey(), holder.roundImage, holder.downloadProgress,
								message.getChatType(), message.getChatId(), message.getMessageId(), ContentType.AUDIO_FILE);
					}
				}
			});
		}
	}

	/**
	 * An existing local file wins. Otherwise the path is resolved from the media key. An empty
	 * result is not kept, so resolution is retried on the next call.
	 */
	private String getLocalPath() {
		if (StringUtils.isEmpty(audioPath)) {
			if (message.getLocalFile() != null && message.getLocalFile().exists()) {
				audioPath = message.getLocalFile().getAbsolutePath();
			} else {
				audioPath = ImageDownloadListener.resolveFilePath(message.getMediaKey());
			}
		}
		return audioPath;
	}

	private AudioStateManager getAudioManager() {
		return AudioStateManager.getInstance();
	}

	/**
	 * State and progress are keyed by message id plus local path, so they survive row recycling.
	 */
	private PlayState getPlayState() {
		return getAudioManager().getState(message.getMessageId(), getLocalPath());
	}

	private void setPlayState(PlayState state) {
		getAudioManager().setState(message.getMessageId(), getLocalPath(), state);
	}

	private float getPlayProgress() {
		return getAudioManager().getProgress(message.getMessageId(), getLocalPath());
	}

	private void setPlayProgress(float progress) {
		getAudioManager().setProgress(message.getMessageId(), getLocalPath(), progress);
	}

	private boolean isPlaying() {
		return getPlayState() == PlayState.PLAYING;
	}

	/**
	 * A null or any non-PLAYING state shows the play icon.
	 */
	private void updateIcon(ChatItemViewHolder holder) {
		Boolean flag = getPlayState() == PlayState.PLAYING;
		if (!flag) {
			holder.roundImage.setImageDrawable(getPlayIcon());
		} else {
			holder.roundImage.setImageDrawable(getPauseIcon());
		}
	}

	private Drawable getPlayIcon() {
		return SkinManager.getInstance().getSkin().getSoundPlayIcon();
	}

	private Drawable getPauseIcon() {
		return SkinManager.getInstance().getSkin().getSoundPauseIcon();
	}

	private boolean hasLocalFile() {
		return FileUtils.isFileExistsOrCached(message.getMediaKey());
	}

	/**
	 * The current listener is stored on the icon view under the audio_callback tag.
	 */
	private AudioListener getAudioCallbackTag(final ChatItemViewHolder holder) {
		return (AudioListener) holder.roundImage.getTag(R.id.audio_callback);
	}

	/**
	 * Builds a listener scoped to this message. It is tagged on the icon and bound to
	 * AudioController. A non-null earlier listener is first installed as the controller's
	 * listener.
	 */
	private void startAudioPlay(final ChatItemViewHolder holder, final Runnable callback, AudioListener lisener,
			final Runnable completeCallback) {
		final String path = getLocalPath();

		if (lisener != null) {
			AudioController.getInstance().setAudioListener(lisener);
		}

		AudioPlayListener listener = new AudioPlayListener() {

			@Override
			public void onPlayStart(String playingPath) {
				String tPath = AudioController.getInstance().getCurrentPath();
				String tName = AudioController.getInstance().getRecordedName().or("");
				// Reacts only when the controller's current path and recorded name both match this
				// message.
				if (StringUtils.isEqual(tPath, getLocalPath()) && StringUtils.isEqual(tName, message.getMessageId())) {
					enableSeekTouch(holder);
					if (completeCallback != null) {
						completeCallback.run();
					}
				}
			}

			@Override
			public void onPlayStop(String playingPath, String extra, boolean complete) {
				// Ignores stops for other paths. When this message is the recorded one and the
				// state is not PREPARE, the row resets: play icon, played flag, progress 0, seek
				// disabled, callback run. Stops seen during the PREPARE phase set in
				// togglePlayback leave the row alone.
				if (holder != null && holder.roundImage != null && StringUtils.isEqual(playingPath, path)) {

					String tName = AudioController.getInstance().getRecordedName().or("");
					if (StringUtils.isEqual(message.getMessageId(), tName)) {
						if (getPlayState() != PlayState.PREPARE) {
							holder.roundImage.setImageDrawable(getPlayIcon());
							message.setPlayed(true);
							updateProgress(holder, 0.0f);
							disableSeekTouch(holder);
							if (callback != null) {
								callback.run();
							}
						}
					} else {
						// When another message is now the recorded one, this listener is installed
						// on the controller, the tag is cleared and the row shows the play icon.
						AudioController.getInstance().setAudioListener(this);
						holder.roundImage.setTag(R.id.audio_callback, null);
						holder.roundImage.setImageDrawable(getPlayIcon());
						message.setPlayed(true);
					}
				}
			}

			@Override
			public void onPlayProgress(float progress, String statePlayingTrackPath, String recordedName) {
				// Progress is accepted only for this path, only while AudioManager reports this
				// message as playing, and only within 0 to 1.
				String tPath = AudioManager.getInstance().getPlayingMessageId();
				if (statePlayingTrackPath != null && statePlayingTrackPath.equals(path)
						&& StringUtils.isEqual(tPath, message.getMessageId()) && progress >= 0.0f
						&& progress <= 1.0f) {

					updateProgress(holder, progress);
				}
			}
		};

		holder.roundImage.setTag(R.id.audio_callback, listener);

		AudioController.getInstance().bindAudioListener(listener, holder.roundImage.getContext());

	}

	/**
	 * Stores the progress in the shared state first, then redraws from that state.
	 */
	private void updateProgress(ChatItemViewHolder holder, float progress) {
		setPlayProgress(progress);
		refreshProgress(holder);
	}

	private void enableSeekTouch(final ChatItemViewHolder holder) {

		// Returning false lets touches reach the seek bar. disableSeekTouch returns true, which
		// consumes them.
		holder.seekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	}

	private void disableSeekTouch(final ChatItemViewHolder holder) {
		holder.seekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * Formats seconds as m:ss, using UTC so no timezone offset is added. For example, 75 of 200
	 * seconds shows "1:15/3:20". Nothing changes without a track duration or for negative
	 * progress.
	 */
	private void updateDurationLabel(ChatItemViewHolder holder, long progress) {
		if (holder.textField1 != null && progress >= 0 && message.getTrackDuration().isPresent()) {
			SimpleDateFormat format = new SimpleDateFormat("m:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));

			String date1 = format.format(progress * 1000);

			String date2 = format.format(message.getTrackDuration().get() * 1000);

			holder.textField1.setText(date1 + "/" + date2);
		}

	}

	/**
	 * Does nothing without a local file. From any non-PLAYING state it starts playback at the
	 * stored progress scaled to 0 to 10000, so 0.25 becomes 2500. It also sends a read receipt for
	 * unread messages that need one. From PLAYING it pauses and keeps the stored progress, so the
	 * next start resumes from that point.
	 */
	public void togglePlayback(final ChatItemViewHolder holder, Runnable callback, final Runnable completeCallback) {

		Drawable pauseIcon = getPauseIcon();
		Drawable playIcon = getPlayIcon();

		this.startCallback = callback;
		this.completeCallback = completeCallback;

		if (hasLocalFile()) {

			String path = getLocalPath();

			Boolean flag = getPlayState() == PlayState.PLAYING;

			AudioListener lisener = getAudioCallbackTag(holder);

			if (!flag) {

				startAudioPlay(holder, startCallback, lisener, this.completeCallback);
				enableSeekTouch(holder);
				// PREPARE is set before the controller starts, and PLAYING after, which is the
				// window onPlayStop skips.
				setPlayState(PlayState.PREPARE);
				AudioController.getInstance().recordAudioWithLimit(message.getMediaKey(), path,
						(int) (getPlayProgress() * 10000.0F), message.getMessageId());

				// 发送已读回执
				if (message.needsReadReceipt() && !message.isRead()) {
					sendReadReceipt();
				}

				holder.roundImage.setImageDrawable(pauseIcon);
				setPlayState(PlayState.PLAYING);
				AudioController.getInstance().setRecordedName(message.getMessageId());

			} else {

				// On pause the earlier listener is restored and the tag is cleared.
				AudioController.getInstance().setAudioListener(lisener);
				holder.roundImage.setTag(R.id.audio_callback, null);
				setPlayState(PlayState.PAUSE);
				AudioController.getInstance().pausePlayback();
				holder.roundImage.setImageDrawable(playIcon);
				message.setPlayed(true);
			}
		}
	}

	/**
	 * A seek position i on the 0 to 10000 scale is stored as i/10000, so 5000 becomes 0.5. The
	 * controller is asked to seek only while playing.
	 */
	private void bindSeekBar(final ChatItemViewHolder holder) {

		final String path = getLocalPath();

		if (message.getTrackDuration().isPresent()) {
			holder.seekBar.setSoundDuration(message.getTrackDuration().get());
		}

		holder.seekBar.setTrackingTouchCallback(new SoundMessageSeekBar.TrackingTouchListener() {

			@Override
			public void onProgressSelected(int i) {
				if (isPlaying()) {
					AudioController.getInstance().seekTo(path, i);
				}
				updateProgress(holder, i / 10000.0F);
			}

		});

	}

	/**
	 * The id and seq are read on the calling thread. The background task picks the service by
	 * message type: private, group or self-destruct. Any other type sends nothing.
	 */
	private void sendReadReceipt() {
		final String messageId = message.getMessageId();
		final long seq = message.getSeq();
		TaskExecutor.getInstance().runInBackground(new Runnable() {

			@Override
			public void run() {
				switch (message.getMessageType()) {
				case MESSAGE_FROM:
					// 私人聊天
					BlacklistManager.getInstance().sendAudioReadReceipt(message.getSenderId(), messageId, seq);
					break;
				case MESSAGE_GROUP_FROM:
					// 群聊
					GroupChatService.getInstance().sendAudioReadReceipt(message.getChatId(), messageId, seq, message.getSenderId());
					break;
				case MESSAGE_SECURED_FROM:
					// 阅后即焚
					DestructModeManager.getInstance().sendAudioReadReceipt(message.getChatId(), messageId, seq, message.getSenderId());
					break;
				default:
					break;
				}

			}
		});

		}

	/**
	 * With no local file, the ring is shown instead of the icon and spins only while onDataLoaded
	 * is true. The seek bar is disabled and the label reset to 0. With a local file, a null state
	 * is initialised to STOP. STOP disables seeking and any other state enables it.
	 */
	private void bindState(ChatItemViewHolder holder) {

		updateIcon(holder);
		refreshProgress(holder);

		if (hasLocalFile() == false) {
			MediaViewUtils.showViews(new View[] { holder.downloadProgress });
			MediaViewUtils.hideViews(new View[] { holder.roundImage });
			// 如果进度条已经开始
            if (onDataLoaded()) {
                holder.downloadProgress.setStartProgress(true);
                holder.downloadProgress.startLoading();
            } else {
                holder.downloadProgress.setStartProgress(false);
                holder.downloadProgress.stopLoading();
            }
		} else {
			MediaViewUtils.showViews(new View[] { holder.roundImage });
			MediaViewUtils.hideViews(new View[] { holder.downloadProgress });
		}

		if (hasLocalFile() == true) {
			// 音频文件
			PlayState state = getPlayState();
			if (state == null || state == PlayState.STOP) {

				if (state == null) {
					setPlayState(PlayState.STOP);
				}
				refreshProgress(holder);
				disableSeekTouch(holder);
			}else{
				enableSeekTouch(holder);
				refreshProgress(holder);
			}
		} else {
			disableSeekTouch(holder);
			updateDurationLabel(holder, 0);
		}

	}

	/**
	 * Elapsed seconds are the progress times the duration, truncated. For example, 0.5 of 181
	 * gives 90, which shows "1:30/3:01" with the seek bar at 5000. Values beyond the total leave
	 * the display unchanged. Without a duration the label is INVISIBLE and still keeps its space.
	 */
	private void refreshProgress(ChatItemViewHolder holder) {
		float progress = getPlayProgress();

		if (this.message.getTrackDuration().isPresent()) {
			holder.textField1.setVisibility(View.VISIBLE);
			long currentDuration = (int) (progress * this.message.getTrackDuration().get());

			// 当前时长不超过总时长时才更新
			if (currentDuration <= this.message.getTrackDuration().get()) {
				updateDurationLabel(holder, currentDuration);
				int value = (int) (progress * 10000.0F);
				holder.seekBar.setProgress(value);
			}

		} else {
			holder.textField1.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Stops the ring before cancelling the download by media key.
	 */
	public void cancelDownload(ChatItemViewHolder holder) {
		// 取消时停止进度条
		holder.downloadProgress.setStartProgress(false);

		holder.downloadProgress.stopLoading();

		DownloadManager.getInstance().cancelDownload(message.getMediaKey());
	}

	/**
	 * Subclasses supply the row layout inflated in createView.
	 */
	protected abstract int getRowLayout();
}
