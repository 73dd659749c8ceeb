/*
 * Binds an image or video row. createView inflates once, keeps the holder on the view tag and in a
 * field, and rebinds every time through bindContent. bindContent tags the image view with the
 * client id, sizes it and sets a blurred preview, then either leaves the progress control idle or
 * calls loadImage. loadImage proceeds only while that tag still matches. layoutText then shows or
 * hides the caption and moves the status strip. Because updateStatusStyle and alignStatusTo edit
 * the same RelativeLayout rules, their call order decides the final anchor.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.lanvevo.android.util.NetworkUtil;
import com.core.common.base.lang.util.PathUtils;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.core.base.common.model.media.Dimension;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.chat.photo.PhotosViewActivityInChat;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.PrefsManager;
import yx.parrot.im.utils.blur.BlurUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Receive-side image and video cell; subclasses pick the layout through onDataEmpty and report
 * self-destruct state through usePlaceholder.
 */
public abstract class ImageCell extends BaseGroupReceiveCell {
	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	/**
	 * Holder of the most recently bound row, returned by getViewHolder and replaced on each
	 * createView.
	 */
	private ChatItemViewHolder holder;
	@Override
	public View createView(View row, ViewGroup parent) {
		// Only a null row is inflated; any non-null row must carry this cell's ChatItemViewHolder
		// tag.
		if (row==null){
			holder = new ChatItemViewHolder();
			row = LayoutInflater.from(context).inflate(onDataEmpty(), parent, false);
			holder.roundImage2 = (CustomRoundImage) row.findViewById(R.id.ivPersonalChatImage);
			holder.roundedImage2 = (RoundedImageView) row.findViewById(R.id.ivPictureView);
			holder.downloadProgress = (RoundProgressBar) row.findViewById(R.id.imageLoading);
			holder.senderText = (TextView) row.findViewById(R.id.senderName);

			holder.setContentRootView(row.findViewById(R.id.chatRowBubble));

			holder.timeText = (TextView) row.findViewById(R.id.chatRowTimeLabel);
			holder.stateIcon = (ImageView) row.findViewById(R.id.chatRowStatusIcon);
			holder.subtitleText = (TextView) row.findViewById(R.id.chatRowReadNumberLabel);

			holder.forwardFromText = (TextView) row.findViewById(R.id.tvForwardFrom);
			holder.comeFromText = (TextView) row.findViewById(R.id.tvComeForm);

			holder.selectCheckBox = (CheckBox) row.findViewById(R.id.selectorCheckbox);

			holder.linearLayout5 = (LinearLayout) row.findViewById(R.id.llMessageStatus);
			holder.autoLinkText = (AutoLinkTextView) row.findViewById(R.id.imageTxt);
			holder.linearLayout1 = (LinearLayout) row.findViewById(R.id.launch_app_layout);
			holder.iconField2 = (ImageView) row.findViewById(R.id.launch_app_icon);
			holder.textField7 = (TextView) row.findViewById(R.id.launch_app_name);
			holder.iconField4=(ImageView) row.findViewById(R.id.ivCertification);
			applyFontScale(holder.autoLinkText);
			row.setTag(holder);
		}else{
			holder = (ChatItemViewHolder) row.getTag();
		}
		bindContent(holder);
		tagView(holder.roundedImage2);
		tagView((View)holder.autoLinkText);
		// The listener is replaced on each bind and opens the photo viewer for the current
		// message's client id.
		holder.roundedImage2.setOnClickListener(v -> PhotosViewActivityInChat.open(context, message.getClientId()));
		return row;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {

	}

	private void loadImage(final ChatItemViewHolder
								   imageHolder, String remoteUrl, boolean blur) {

		// Loading is skipped when the image view's tag no longer equals this message's client id,
		// so a view rebound to another message is not filled with this one's media. bindContent
		// sets the tag before it can reach this call.
		if (imageHolder.roundedImage2.getTag(R.id.image_tag) != null
				&& StringUtils.isEqual(String.valueOf(imageHolder.roundedImage2.getTag(R.id.image_tag)), message.getClientId())) {


			DownloadManager.MultimediaMessageInfo multimediaMessageInfo = null;
			// Download info is built only when getQuote is absent; otherwise fromNullable passes
			// an absent value.
			if (!message.getQuote().isPresent()) {
				multimediaMessageInfo = new DownloadManager.MultimediaMessageInfo(message
						.getStartTime(), message.getClientId(), message.getStatus().getValue(), message.getTextType().getValue());
			}

			imageHolder.roundedImage2.loadMediaWithView(remoteUrl, R.drawable.ml_received_image_holder, message.getDraftText(), imageHolder.downloadProgress, false, message.getQuoteOrDefault(), true, blur, Optional.fromNullable(multimediaMessageInfo));
		}

	}

	/** The row layout: the one the subclass gives as its row layout or layout resource. */
	protected int onDataEmpty() {
		int layout = getRowLayout();
		return layout != 0 ? layout : getLayoutResource();
	}

	protected int getRowLayout() {
		return 0;
	}

	protected int getLayoutResource() {
		return 0;
	}

	private void applyCornerRadius(final ChatItemViewHolder holder) {
		// The dimension is in pixels and the cast truncates it, so 10.5 becomes 10.
		holder.roundedImage2.setCornerRadius((int) context.getResources().getDimension(R.dimen.chat_msg_img_inner_radius));
	}

	protected  void bindContent(final ChatItemViewHolder holder) {
		// Tagged first so that the check in loadImage matches this message.
		holder.roundedImage2.setTag(R.id.image_tag, message.getClientId());

		Dimension quote = message.getQuoteOrDefault();

		// Sized from getQuoteOrDefault before any bitmap is set; layoutText later reads the view's
		// layout width for the caption.
		holder.roundedImage2.setImageSize(quote.getWidth(), quote.getHeight());
		applyCornerRadius(holder);
		boolean isDestruct = PrefsManager.getInstance().isSelfDestruct(message.getChannel());
		// The preview is a radius-5 blur of the decoded draft text, set whether or not the channel
		// is self-destructing.
		holder.roundedImage2.setImagePreView(BlurUtils.blur(PathUtils.decode(message.getDraftText()), 5, false));
		// Outside self-destruct, the bitmap is the same blur, or the shared placeholder when the
		// draft text is empty.
		if(!isDestruct) {
			if(!StringUtils.isEmpty(message.getDraftText())){
				holder.roundedImage2.setImageBitmap(BlurUtils.blur(PathUtils.decode(message.getDraftText()), 5, false));
			}else {
				holder.roundedImage2.setImageBitmap(ChatPlaceholders.getPlaceholder());
			}
		}

		// There are two paths. With usePlaceholder false and self-destruct off, nothing is loaded:
		// the progress control is shown unstarted and auto-load is off. Every other case runs
		// loadImage; for example, usePlaceholder false with self-destruct on takes the load path.
		if (!usePlaceholder() && !isDestruct) {
			if(!StringUtils.isEmpty(message.getDraftText())){
				holder.roundedImage2.setImageBitmap(BlurUtils.blur(PathUtils.decode(message.getDraftText()), 5, false));
			}else {
				holder.roundedImage2.setImageBitmap(ChatPlaceholders.getPlaceholder());
			}

			if (message.getTextType() == ContentType.VIDEO) {

				holder.downloadProgress.setVideoStyle();
			} else {
				holder.downloadProgress.setImageStyle();
			}

			holder.downloadProgress.setVisibility(View.VISIBLE);
			holder.downloadProgress.setStartProgress(false);
			holder.roundedImage2.setAutoLoad(false);
		} else {
			MediaViewUtils.showViews(holder.downloadProgress);
			// When offline, the progress style is set and left unstarted; when online, the style
			// is left as it was before loadImage.
			if (!NetworkUtil.isConnected()) {

				if (message.getTextType() == ContentType.VIDEO) {

					holder.downloadProgress.setVideoStyle();
				} else {
					holder.downloadProgress.setImageStyle();
				}

				holder.downloadProgress.setStartProgress(false);
			}

			// getChannel() is passed as the remote URL and isPinned() as the blur flag.
			loadImage(holder, message.getChannel(), message.isPinned());
		}

		if(holder.iconField4!=null){
			holder.iconField4.setVisibility(View.GONE);
			bindCertification(holder);
		}
		bindHeaderViews(holder.forwardFromText, holder.comeFromText);
		// The caption width follows the image view's layout width, so the text and the picture
		// line up.
		layoutText(holder, holder.roundedImage2.getLayoutParams().width);

		bindTime(holder);
		setSenderName(holder);
		setAvatar(holder);
		bindCommon(holder);

	}

	private void layoutText(final ChatItemViewHolder holder, int width) {
		// A caption counts as present only when the editable text is non-null and not blank after
		// trimming, so "  " hides it.
		if (message.getTextView() != null && message.getTextView().getEditableText() != null
				&& message.getTextView().getEditableText().toString().trim().length() != 0) {
			holder.autoLinkText.setVisibility(View.VISIBLE);
			updateStatusStyle(holder, true);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.autoLinkText
					.getLayoutParams();
			layoutParams.width = width;
			holder.autoLinkText.setLayoutParams(layoutParams);

			holder.autoLinkText.setMessageText(message.getTextView().getEditableText(), message);
			alignStatusTo(holder, R.id.imageTxt);
		} else {
			holder.autoLinkText.setVisibility(View.GONE);
			// RelativeLayout keeps one anchor per rule, so the updateStatusStyle(false) call right
			// after this replaces ivPictureView with rlImageParent. Swapping the two calls would
			// change the final anchor.
			alignStatusTo(holder, R.id.ivPictureView);
			updateStatusStyle(holder, false);
		}
	}

	private void alignStatusTo(final ChatItemViewHolder holder, int res) {
		// The cast to RelativeLayout.LayoutParams requires the status view's parent to be a
		// RelativeLayout.
		RelativeLayout.LayoutParams dateMessageLayoutParam = (RelativeLayout.LayoutParams) getStatusLayout(holder).getLayoutParams();
		dateMessageLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, res);
		dateMessageLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, res);
		getStatusLayout(holder).setLayoutParams(dateMessageLayoutParam);
	}

	private void updateStatusStyle(final ChatItemViewHolder holder, boolean hasText) {
		// Without a caption the strip overlays the picture, with the image-status background, a
		// 7dp right margin, white time and read-count text, and a white read icon.
		if (!hasText) {

			getStatusLayout(holder).setBackgroundResource(R.drawable.bg_chat_image_message_status);

			RelativeLayout.LayoutParams dateMessageLayoutParam = (RelativeLayout.LayoutParams) getStatusLayout(
					holder).getLayoutParams();

			dateMessageLayoutParam.rightMargin = MediaViewUtils
					.dpToPx(7.0f);

			dateMessageLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlImageParent);
			dateMessageLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlImageParent);
			getStatusLayout(holder).setLayoutParams(dateMessageLayoutParam);

			holder.timeText.setTextColor(getColor2(R.color.white));
			if (holder.subtitleText != null) {
				holder.subtitleText.setTextColor(getColor2(R.color.white));
			}
			if (holder.stateIcon != null) {
				holder.stateIcon.setImageResource(R.drawable.ml_msg_read_white);
			}

		} else {

			// With a caption the strip sits under the text on a transparent background in the time
			// color, with a 3dp margin for a LinearLayout strip and 2dp otherwise.
			getStatusLayout(holder).setBackgroundResource(R.drawable.bg_transparent);
			RelativeLayout.LayoutParams dateMessageLayoutParam = (RelativeLayout.LayoutParams) getStatusLayout(holder).getLayoutParams();
			dateMessageLayoutParam.rightMargin = getStatusLayout(holder) instanceof LinearLayout ? MediaViewUtils
					.dpToPx(3.0f) : MediaViewUtils.dpToPx(2f);

			dateMessageLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageTxt);
			dateMessageLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imageTxt);
			getStatusLayout(holder).setLayoutParams(dateMessageLayoutParam);
			holder.timeText.setTextColor(getColor2(R.color.chat_message_from_time_color));
			if (holder.subtitleText != null) {
				holder.subtitleText.setTextColor(getColor2(R.color.chat_message_from_time_color));
			}
			if (holder.stateIcon != null) {
				holder.stateIcon.setImageResource(R.drawable.chat_shuanggou_gray);
			}
		}
	}

	/**
	 * Subclasses may return a different status view; every style and anchor change in this class
	 * goes through this method.
	 */
	protected View getStatusLayout(final ChatItemViewHolder holder) {
		return holder.linearLayout5;
	}

	/**
	 * Returning true sends bindContent to loadImage even when self-destruct is off.
	 */
	protected abstract boolean usePlaceholder();
}
