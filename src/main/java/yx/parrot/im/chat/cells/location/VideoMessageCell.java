/*
 * Renders a chat row for a video message, and for an outgoing video it starts the upload and
 * tracks it. getView inflates or reuses the row and runs bindCell, which fills the preview, the
 * status and download state, forwarding info and upload progress. For a message still sending its
 * attachment, startUpload reads the file's MP4 metadata to decide whether to compress, then queues
 * a request that reports back through onUploadProgress and onUploadFinished. Per-message upload
 * state lives in MessageSendQueue.cellsByKey, keyed by client id, so progress survives row
 * recycling. Completion or failure rewrites the message fields and saves them.
 */
package yx.parrot.im.chat.cells.location;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.google.common.base.Optional;
import com.googlecode.mp4parser.util.Matrix;
import com.googlecode.mp4parser.util.Path;

import java.io.File;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.ChatMessageBroadcaster;
import parrot.im.chat.cells.CellModel;
import parrot.im.chat.cells.ChatRowAttachable;
import yx.parrot.im.chat.photo.PhotoSelector;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaFormatUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import yx.parrot.im.utils.bitmapfun.ImageCache;
import yx.parrot.im.utils.blur.BlurUtils;
import yx.parrot.im.widget.UploadImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

import com.sdk.api.message.model.info.MessageConstants;
import com.app.core.base.common.model.media.Dimension;
import com.app.messenger.core.sdk.service.message.payload.model.GroupMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.bitmap.BitmapDecoder;
import com.lanvevo.android.cache.utils.ParseUtils;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.upload.MediaUpload;
import com.lanvevo.android.upload.UploadMessage;
import com.lanvevo.android.upload.VideoUploadMessage;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThumbnailDecoder;

/**
 * 视频消息项
 */
public abstract class VideoMessageCell extends BaseChatCell implements
		MediaUpload.UploadListener, ChatRowAttachable {

	/**
	 * Set by attachTo; onUploadFinished falls back to it when the shared upload state holds no
	 * adapter.
	 */
	private ChatMessageAdapter2 adapter;

	/**
	 * Media item for the running upload, assigned only in startUpload; onUploadFinished reads its
	 * size, duration and result dimensions.
	 */
	private MediaItem uploader;

	// video info
	private int rotation = 0;
	/**
	 * Source dimensions from parseVideoMetadata; startUpload compares them with width and height
	 * to see whether scaling happened.
	 */
	private int originalWidth = 0;
	private int originalHeight = 0;
	/**
	 * Target dimensions after parseVideoMetadata scales the longer side down to 640 pixels.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Target bitrate in bits per second, rounded down to a multiple of 100000 and capped at
	 * 2000000.
	 */
	private int bitrate = 0;
	/**
	 * Seconds while tracks are parsed, converted to milliseconds only when parsing succeeds.
	 */
	private float duration = 0;

	/**
	 * Holder of the row most recently bound by getView.
	 */
	private ChatItemViewHolder holder;

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	@Override
	public void setViewHolder(ChatItemViewHolder holder) {
	}
	
	@Override
	public View getView(View convertView, ViewGroup parent) {
		// A fresh row inflates the layout and caches every child view in the holder, stored as the
		// view's tag; recycled rows just read the tag back.
		if (null == convertView) {
			holder = new ChatItemViewHolder();

			convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
			
			View view = convertView.findViewById(R.id.llContentFrame);
			if (view != null) {
				holder.contentFrame = (LinearLayout) view;
			}
			holder.avatarImage = (CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage);
			holder.headerLayout = convertView.findViewById(R.id.flHeaderLayout);
			holder.uploadImageView = (UploadImageView) convertView.findViewById(R.id.ivPictureView);
			// Bounds the preview's size in dp so very small or very large videos still fit the
			// bubble.
			holder.uploadImageView.setSizeLimits(MediaViewUtils.dpToPx(120), MediaViewUtils.dpToPx(80), 
					MediaViewUtils.dpToPx(180), MediaViewUtils.dpToPx(200));
			holder.uploadImageView.setIsVideo(true);
			holder.sizeText = (TextView) convertView.findViewById(R.id.videoDurationText);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.llVideoDuration);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDestructVideo);

			holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
			holder.bodyText = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
			holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
			holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
			holder.senderText = (TextView) convertView.findViewById(R.id.tvComeForm);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
			holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) convertView.getTag();
		}
		// The failed-send icon starts hidden on every bind; the send-status binding can show it
		// again.
		if (holder.stateIcon != null) {
			holder.stateIcon.setVisibility(View.GONE);
		}
		// Must run before bindCell so bitmaps left over from another message are cleared before
		// new content is bound.
		resetImageTag(convertView);

		bindCell(holder, convertView);
		bindSelection(holder);
		return convertView;
	}

	private void resetImageTag(View convertView) {
		// The key for the image is the app id, or the channel when the app id is empty. If the row
		// last showed a different non-empty key, the image, mask and preview bitmaps are cleared
		// so the recycled row never shows another video's frame.
		Object obj = convertView.getTag(R.id.image_url_tag);
		String tag = null;
		if (StringUtils.isEmpty(message.getAppId())) {
			tag = message.getChannel();
		} else {
			tag = message.getAppId();
		}
		
		if (null != obj) {
			if (!StringUtils.isEmpty(obj.toString())
					&& !StringUtils.isEqual(obj.toString(), tag)) {
				UploadImageView holder = (UploadImageView) convertView.findViewById(R.id.ivPictureView);
				holder.getImageView().setImageBitmap(null);
				holder.getImageView().setMaskImageBitmap(null);
				holder.getImageView().setImagePreView(null);		
			}
		}
		convertView.setTag(R.id.image_url_tag, tag);
	}
	
	@Override
	public void onUploadFinished(UploadMessage req, boolean success,
			GroupMessage remove, Exception e) {
		// Upload state is shared by client id, so the holder here is the row currently bound to
		// this message, not necessarily the one that started the upload.
		CellModel state = getUploadState();
		ChatItemViewHolder holder = state.getHolder();
		ChatMessageAdapter2 adapter = state.getAdapter();
		if (adapter == null) {
			adapter = this.adapter;
		}
		
		// A message flagged as canceled in the send queue ignores the result, so a canceled upload
		// never rewrites the message.
		Boolean canceled = MessageSendQueue.flagsByKey.get(message.getClientId());
		if (canceled != null && canceled) {
			return;
		}

		if (success == false) {
			// A failed upload marks the message failed, caches its images and stops the spinner. A
			// successful result is applied only while the request is still active.
			markUploadFailed(req, adapter);
			if (holder != null && holder.uploadImageView != null) {
				holder.uploadImageView.stopProgress();
			}
		} else if (req.isActive()) {
			// Progress is set to 100 only here, because onUploadProgress holds reported values at
			// 99.
			state.setProgress("100");
			// The response data is the server media id. It is stored as the media id and, together
			// with the default text, builds the message's URL in the channel field.
			String channel = remove.getData();
			message.setVersion(5);
			message.setMediaId(channel);
			if (holder != null && holder.uploadImageView != null) {
				holder.uploadImageView.updateProgressVisibility();
			}
			message.setSendResult(MessageConstants.MessageStatus.SENDING);
			// Deadline holds the file size in bytes and badge holds the duration; bindStatus reads
			// them back to print "duration, size".
			message.setDeadline(Optional.of(uploader.getFileSize()));
			message.setChannel(AvatarUrlHelper.buildUrl(channel, message.getDefaultText()));
			message.setBadge(Optional.of(uploader.getDuration()));
			message.setSourceKind(ChatMessage.UploadState.SUCCESS);
			message.setDraftText(remove.getPreviewData());

			// With compression on, the stored dimensions are the encoded ones, swapped for 90 or
			// 270 degree rotation so the quote is in display orientation; for example, a 640x360
			// result rotated 90 is stored as 360 by 640.
			if (uploader.isCompressEnabled()) {
				if (rotation == 90 || rotation == 270) {
					message.setQuote(new Dimension(uploader.getResultHeight(), uploader.getResultWidth()));
				} else {
					message.setQuote(new Dimension(uploader.getResultWidth(), uploader.getResultHeight()));
				}
			}
			// The message is saved before the status check is scheduled and the list is refreshed,
			// so both see the updated fields.
			persistMessage();
			ChatMessageBroadcaster.scheduleStatusCheck(message);

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUploadProgress(UploadMessage req, int progress, int total) {
		// Holds 100 back as 99 so the bar reads complete only after onUploadFinished has applied
		// the server result.
		if (progress == 100) {
			progress = 99;
		}

		CellModel state = getUploadState();
		ChatItemViewHolder holder = state.getHolder();
		// Progress is drawn and remembered only while the request is active and the preview is
		// visible, so a row rebound mid-upload resumes from the last shown value.
		if (req.isActive() && holder != null && holder.uploadImageView != null
				&& holder.uploadImageView.getVisibility() == View.VISIBLE) {
			holder.uploadImageView.setVideoProgress(progress);
			state.setProgress(String.valueOf(progress));
		}
	}
	
	@Override
	public void attachTo(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
	

	/**
	 * Returns the shared upload model for this message, creating and registering one on first use.
	 * Without a client id, each call returns a new model that is not registered, so nothing
	 * persists between calls.
	 */
	private CellModel getUploadState() {
		// retrieve the upload info first
		CellModel state = null;
		if (message == null || message.getClientId() == null) {
			state = null;
		} else {
			state = MessageSendQueue.cellsByKey.get(message.getClientId());
		}
		// if not exist, create a new one
		if (state == null) {
			state = new CellModel();
			if (message != null && message.getClientId() != null) {
				MessageSendQueue.cellsByKey.put(message.getClientId(), state);
			}
		}
		return state;
	}
	
	private void markUploadFailed(UploadMessage req, ChatMessageAdapter2 adapter) {
		// Needs the request, the message and an adapter; without any of them nothing is changed.
		if (req == null || message == null || adapter == null) {
			return;
		}
		// mark the message send result to failed
		message.setSendResult(MessageConstants.MessageStatus.FAILED);
		message.setSourceKind(ChatMessage.UploadState.FAILED);
		// Version 5 makes updateProgressState show the preview instead of upload progress text.
		message.setVersion(5);

		// save the pictures in the cache
		Bitmap bitmap = BitmapDecoder.decodeSampled(req.getFilePath(),
				1920,
				1080);
		bitmap = ImageSizeUtils.correctOrientation(bitmap, req.getFilePath());
		ImageCache.getInstance().addBitmapToDiskCache(req.getFilePath(), bitmap);
		Uri uri = Uri.parse(CacheManager.getInstance().getThumbnailUri(req.getFilePath()));
		bitmap = ImageSizeUtils.decodeThumbnail(context, uri);
		ImageCache.getInstance().addBitmapToDiskCache(AvatarUtils.getThumbnailKey(req.getFilePath()), bitmap);
		// update the UI
		this.onUploadFailedLayout();
		adapter.notifyDataSetChanged();
		// remove the current upload information
		MessageSendQueue.cellsByKey.put(message.getClientId(), null);
	}

	/**
	 * Reads the MP4 box tree and fills rotation, dimensions, bitrate and duration. It returns true
	 * only if the file has an mp4a audio entry and at least one track with nonzero width and
	 * height; any parse error returns false.
	 */
	private boolean parseVideoMetadata(String sourcePath) {
		IsoFile isoFile = null;
		try {
			isoFile = new IsoFile(sourcePath);
			List<Box> boxes = Path.getPaths(isoFile, "/moov/trak/");

			boolean hasAudio = Path
					.getPath(isoFile, "/moov/trak/mdia/minf/stbl/stsd/mp4a/") != null;
			boolean hasVideo = Path
					.getPath(isoFile, "/moov/trak/mdia/minf/stbl/stsd/avc1/") != null;
			
			// no audio info, we do not support this video
			if (!hasAudio) {
				return false;
			}

			TrackHeaderBox trackHeaderBox = null;
			// check all tracks
			for (Box boxe : boxes) {
				TrackBox trackBox = (TrackBox) boxe;
				long sampleSizes = 0;
				long trackBitrate = 0;
				try {
					MediaBox mdia = trackBox.getMediaBox();
					MediaHeaderBox mediaHeaderBox = mdia.getMediaHeaderBox();
					for (long size : mdia.getMediaInformationBox()
							.getSampleTableBox().getSampleSizeBox()
							.getSampleSizes()) {
						sampleSizes += size;
					}
					duration = (float) mediaHeaderBox.getDuration()
							/ mediaHeaderBox.getTimescale();
					// in bit
					trackBitrate = (int) (sampleSizes * 8 / duration);
				} catch (Exception e1) {
					LogUtil.log(e1);
				}
				TrackHeaderBox trackHeader = trackBox.getTrackHeaderBox();
				// The last track with a nonzero size is taken as the picture track. Its bitrate is
				// rounded down to 100000 steps and capped, so 1234567 becomes 1200000 and 4000000
				// becomes 2000000.
				if (trackHeader.getWidth() != 0 && trackHeader.getHeight() != 0) {
					trackHeaderBox = trackHeader;
					// bitrate in bit/s
					bitrate = (int) trackBitrate;
					bitrate = (bitrate / 100000) * 100000;
					if (bitrate > 2000000) {
						bitrate = 2000000;
					}
				}
			}
			if (trackHeaderBox == null) {
				return false;
			}
			
			// Only exact 90, 180 or 270 rotation matrices change rotation; any other matrix keeps
			// the value it already had, which starts at 0.
			Matrix matrix = trackHeaderBox.getMatrix();
			if (matrix.equals(Matrix.ROTATE_90)) {
				rotation = 90;
			} else if (matrix.equals(Matrix.ROTATE_180)) {
				rotation = 180;
			} else if (matrix.equals(Matrix.ROTATE_270)) {
				rotation = 270;
			}

			width = (int) trackHeaderBox.getWidth();
			height = (int) trackHeaderBox.getHeight();
			originalWidth = width;
			originalHeight = height;

			// The longer side is scaled to 640 and the bitrate by the same factor, but never below
			// half. For example, 1920x1080 scales by 1/3 to 640x360, and a 2000000 bitrate becomes
			// 1000000. Compound assignment truncates the scaled sides to int.
			if (width > 640 || height > 640) {
				float scale;
				if (width > height) {
					scale = 640f / (float) width;
				} else {
					scale = 640f / (float) height;
				}
				width *= scale;
				height *= scale;
				if (bitrate != 0) {
					bitrate *= Math.max(0.5f, scale);
				}
			}
			// Without an avc1 entry, parsing fails if either side kept its source size.
			if (!hasVideo && (width == originalWidth
					|| height == originalHeight)) {
				return false;
			}
		} catch (Exception e) {
			LogUtil.log(e);
			return false;
		} finally {
			// The file is closed whether parsing succeeded or not; a close error is only logged.
			if (isoFile != null) {
				try {
					isoFile.close();
				} catch (Exception e) {
					LogUtil.log(e);
				}
			}
		}
		// duration in milliseconds
		duration *= 1000;
		return true;
	}
	
	protected void persistMessage() {
		MessageSendQueue.getInstance().updateMessage(message);
	}
	
	protected void bindContent(ChatItemViewHolder holder) {
		// The blurred preview comes from the thumbnail data stored in the draft text field,
		// blurred with radius 5.
		holder.uploadImageView.getImageView().setImagePreView(
				BlurUtils.blur(ThumbnailDecoder.decode(message.getDraftText()), 5, false));

		if (message.getSendResult() == MessageConstants.MessageStatus.SENDING_ATTACHMENT) {
			// The app id, or else the channel, is passed to startUpload as the name of the file to
			// upload.
			String userId = StringUtils.isEmpty(message.getAppId()) ? message.getChannel()
					: message.getAppId();
			startUpload(holder, userId, MediaUpload.MediaType.video);
			
			// After starting, the message's quote dimensions come from the uploader: the result
			// size when compressing, otherwise the source size, swapped for 90 or 270 degrees. A
			// width of 0 leaves the quote unchanged.
			if (uploader != null) {
				int width = uploader.isCompressEnabled() ? uploader.getResultWidth() : uploader.getVideoWidth();
				int height = uploader.isCompressEnabled() ? uploader.getResultHeight() : uploader.getVideoHeight();
				if (width > 0) {
					if (uploader.getRotation() == 90 || uploader.getRotation() == 270) {
						message.setQuote(new Dimension(height, width));
					} else {
						message.setQuote(new Dimension(width, height));
					}
				}
			}
		}
		MediaViewUtils.showViews(holder.uploadImageView);
		applyCornerRadius(holder);
		holder.uploadImageView.bindMessage(message);
	}
	
	private void applyCornerRadius(ChatItemViewHolder holder) {
		int cornerSize = (int) context.getResources().getDimension(
				R.dimen.chat_message_bg_corner_radius);
		holder.uploadImageView.setCornerRadius(cornerSize);
	}

	protected void bindCell(ChatItemViewHolder holder, View convertView) {
		// remove the drawable
		DownloadManager.getInstance().cancelViewDownload(convertView);
		holder.uploadImageView.setStartProgress(false);
		
		this.bindContent(holder);
		this.bindStatus(holder);
		// A failed message is forced to version 5 so updateProgressState shows the preview rather
		// than progress text.
		if (message.getSendResult() == MessageConstants.MessageStatus.FAILED) {
			message.setVersion(5);
		}
		
		bindForwardInfo(holder.forwardFromText, holder.senderText);
		bindMediaClick(holder.uploadImageView);
		// Runs last because it reads the version that bindContent and the failure check may have
		// just set.
		updateProgressState(message, holder);
	}

	private void bindStatus(ChatItemViewHolder holder) {
		// Self-destructing videos limit the label to 72 dp to leave room for the destruct icon.
		if (message.isDestruct()) {
			holder.uploadImageView.setIsDestruct(true);
			holder.sizeText.setMaxWidth(MediaViewUtils.dpToPx(72));
		} else {
			holder.uploadImageView.setIsDestruct(false);
			holder.sizeText.setMaxWidth(Integer.MAX_VALUE);
		}
		holder.uploadImageView.getRoundProgressBar().setCentreColor(
				context.getResources().getColor(R.color.black50));

		// Only received or finished videos take part in downloads. If the file still needs
		// downloading, a download starts and the bar shows idle. Otherwise the bar shows progress
		// while a download listener reports progress of 0 or more, or while the manager is still
		// downloading.
		if (message.getSendResult() != MessageConstants.MessageStatus.SENDING_ATTACHMENT) {
			if (FileUtils.shouldDownload(message.getChannel())) {
				DownloadManager.getInstance().download(
						message.getChannel(),
						MultimediaDownloadUtils
								.getMultimediaInfoFromMessage(message));
				holder.uploadImageView.getRoundProgressBar().showIdleState();
			} else {
				if (ImageDownloadListener.getProgress(message.getChannel()) > -1
						|| DownloadManager.getInstance().isDownloading(message.getChannel())) {
					holder.uploadImageView.getRoundProgressBar().showProgressState();
					holder.uploadImageView.getRoundProgressBar().setStartProgress(true);
				} else {
					holder.uploadImageView.getRoundProgressBar().showIdleState();
				}
			}
		}

		// A missing duration counts as 0, so only a negative duration hides the icon. With a size
		// above 0 the footer shows "duration, size"; without one, the label is hidden and the icon
		// is shown.
		if (message.getBadge().or(0) >= 0) {
			if (message.isDestruct()) {
				MediaViewUtils.showViews(holder.downloadIcon);
			} else {
				MediaViewUtils.hideViews(holder.downloadIcon);
			}
			if (message.getDeadline().or(0L) > 0) {
				holder.footerLayout.setBackgroundResource(R.drawable.bg_chat_image_message_status);
				MediaViewUtils.showViews(holder.sizeText);
				holder.sizeText.setText(MediaFormatUtils.formatDuration(message.getBadge().or(0)) + ", "
								+ MediaFormatUtils.formatSize(message.getDeadline().or(0L).intValue()));
			} else {
				MediaViewUtils.hideViews(holder.sizeText);
				holder.footerLayout.setBackgroundColor(getColor(R.color.transparent));
				MediaViewUtils.showViews(holder.downloadIcon);
			}
		} else {
			MediaViewUtils.hideViews(holder.downloadIcon);
		}
	}

	protected void updateProgressState(ChatMessage item, ChatItemViewHolder holder) {
		// update layout info
		switch (item.getVersion()) {
		// uploading attachment
		case 3:
			holder.uploadImageView.setProgressText(0);
			item.setVersion(4);
			break;
		case 4:
			CellModel state = MessageSendQueue.cellsByKey.get(item.getClientId());
			if (state != null) {
				holder.uploadImageView.setProgressText(ParseUtils.toInt(state.getProgress()));
			}
			break;
		case 5:
			MediaViewUtils.showViews(holder.uploadImageView);
			break;
		}
		super.bindSendStatus(holder);
	}
	
	private void startUpload(ChatItemViewHolder holder, String filename, MediaUpload.MediaType action) {
		// Without the shared map, the message or its client id, there is nowhere to track
		// progress, so no upload starts.
		if (MessageSendQueue.cellsByKey == null || message == null
				|| message.getClientId() == null) {
			return;
		}

		// put the upload info
		CellModel state = getUploadState();
		// Holder and adapter are refreshed on every bind, so upload callbacks update whichever row
		// now shows this message.
		state.setHolder(holder);
		state.setAdapter(adapter);

		holder.uploadImageView.getRoundProgressBar().showProgressState();
		// if already here, do not start upload
		if (state.getProgress() != null) {
			holder.uploadImageView.setVideoProgress(ParseUtils.toInt(state.getProgress()));
		} else {
			// A new upload shows 5 percent at once while storing "0" as its progress.
			holder.uploadImageView.setVideoProgress(5);
			state.setProgress("0");

			// The picked media item is reused when the selector knows this name; otherwise a bare
			// item pointing at the path is made.
			int entryIndex = PhotoSelector.getInstance().findPositionByName(filename);
			uploader = PhotoSelector.getInstance().getEntry(entryIndex);
			if (uploader == null) {
				uploader = new MediaItem(0);
				uploader.setPath(filename);
				uploader.setSourcePath(filename);
			}
			// check if we need zip the current video
			File file = new File(filename);
			// less than 80 MB
			if (file.exists() && uploader.isSkipCompress() == false
					&& file.length() < 80 * 1024 * 1024
					&& parseVideoMetadata(filename)) {
				// allow compress large video
				if (width > 0 && width != originalWidth
						&& height != originalHeight) {
					uploader.setResultWidth(width);
					uploader.setResultHeight(height);
					uploader.setRotation(rotation);
					uploader.setOriginalWidth(originalWidth);
					uploader.setOriginalHeight(originalHeight);
					uploader.setBitrate(bitrate);
					// save it as a MP4
					String cachedFilename = CacheManager.getInstance().getCachePath(uploader);
					cachedFilename += ".mp4";
					uploader.setOutputPath(cachedFilename);
					uploader.setCompressEnabled(true);
				} else {
					uploader.setCompressEnabled(false);
				}
			} else {
				uploader.setCompressEnabled(false);
			}

			// The request is not retryable and reports to this cell. It is stored on the shared
			// state before it is queued, so later binds see it already exists.
			UploadMessage uploadReq = new VideoUploadMessage();
			uploadReq.setFilePath(filename);
			if (message != null) {
				uploadReq.setDefaultText(message.getDefaultText());
			}
			uploadReq.setMediaItem(uploader);
			uploadReq.setMediaType(action);
			uploadReq.setRetryable(false);
			uploadReq.setListener(this);

			state.setRequest(uploadReq);
			adapter.getTaskQueue().enqueue(uploadReq);
		}
	}

	/**
	 * Layout inflated by getView; it must contain the view ids looked up there.
	 */
	protected abstract int getLayoutId();

	/**
	 * Called from markUploadFailed after the message is marked failed and before the list is
	 * refreshed.
	 */
	protected abstract void onUploadFailedLayout();
}
