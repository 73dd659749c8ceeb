/*
 * Drives a reply/quote preview panel: it looks up child views inside a given root view, holds the
 * quoted message (replyInfo) and a display state, and renders both. Callers pass either a
 * ChatMessage to setReplyMessage, which condenses it into a TextContent.QuotedMessage with summary
 * text, thumbnail and media paths, or a ready quote or draft to setInputReply or setReplyInfo.
 * setReplyInfo fills the name, text and thumbnail, while setState and updateViews set visibility,
 * background and text color. The file-icon branch of setReplyInfo reads the state, so the state
 * should be set before the reply info. The close button and reset both return to NORMAL with the
 * placeholder quote.
 */
package yx.parrot.im.chat.reply;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.TextContent;
import com.core.common.base.lang.util.PathUtils;
import parrot.im.utils.TextHelper;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.media.thumbnail.ThumbnailChecker;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.draft.ChatMessageDraft;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.AppUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.Glide.GlideImageLoader;

public class ReplyView {
	private View rootView;
	private ImageView closeView;
	private View replySpace;
	private TextView nameView;
	private TextView contentView;
	private ImageView imageView;
	private RelativeLayout imageContainer;
	private ImageView playIcon;

	private ChatActivity activity;

	/**
	 * Starts as NORMAL, so the constructor's updateViews hides the root until a caller picks
	 * another state.
	 */
	private ReplyState state = ReplyState.NORMAL;
	/**
	 * Placeholder quote used instead of null; its UNKNOWN content type makes setReplyInfo hide the
	 * image container. replyInfo is reset to this same instance by reset, the close button and
	 * null input, so getReplyInfo never returns null.
	 */
	private TextContent.QuotedMessage emptyInfo = new TextContent.QuotedMessage(0, "", "", "", MessageContent.ContentType.UNKNOWN, null, null);
	private TextContent.QuotedMessage replyInfo = emptyInfo;
	private View.OnClickListener clickListener;

	/**
	 * findViews must run before updateViews, because updateViews returns without hiding anything
	 * while its views are still null.
	 */
	public ReplyView(View rootView, ChatActivity activity) {
		this.rootView = rootView;
		this.activity = activity;
		findViews();
		updateViews();
	}

	public TextContent.QuotedMessage getReplyInfo() {
		return replyInfo;
	}

	public String getEmptyText() {
		return "";
	}

	/**
	 * The root view's click handler reads this field at click time, so it may be set any time
	 * after construction; while it is null, clicks are ignored.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * 关联ChatMessageDraft中回复的消息
	 */
	public String setInputReply(ChatMessageDraft info) {
		// Only a valid quote switches to INPUT. The state is set before setReplyInfo so that its
		// state-dependent file branch sees INPUT, where no file icon is shown. The draft text is
		// returned so the caller can refill the input, with an empty string for a null draft.
		if (info != null && info.getReplyInfo() != null && info.getReplyInfo().isValid()) {
			setState(ReplyState.INPUT);
			setReplyInfo(info.getReplyInfo());
		}
		return info == null ? "" : info.getText();
	}

	/**
	 * Shows a quoted message in a chat bubble (outside a group): the same as a draft whose only
	 * content is the reply.
	 */
	public String setInputReply(TextContent.QuotedMessage quote) {
		// Unlike the draft overload, this one leaves the state unchanged, so the panel stays
		// hidden or shown as before; a null or invalid quote leaves replyInfo untouched.
		ChatMessageDraft draft = new ChatMessageDraft();
		draft.setReplyInfo(quote);
		if (quote != null && quote.isValid()) {
			setReplyInfo(quote);
		}
		return draft.getText();
	}

	/**
	 * setReplyInfo(emptyInfo) clears the name and text and hides the image container; updateViews
	 * then hides the root.
	 */
	public void reset() {
		state = ReplyState.NORMAL;
		setReplyInfo(emptyInfo);
		updateViews();
	}

	/**
	 * Only restyles through updateViews; the thumbnail area drawn by setReplyInfo is not redrawn,
	 * so file icons follow a new chat state only after a later setReplyInfo.
	 */
	public void setState(ReplyState state) {
		this.state = state;
		updateViews();
	}

	public void setReplyMessage(ChatMessage message) {
		// Incoming messages, meaning any type other than the three outgoing *_TO types, keep the
		// sender's id; outgoing ones use the current account id. setReplyInfo derives the shown
		// name from this id again rather than using the name passed here.
		setReplyInfo(message == null ? emptyInfo : 
			(message.getMessageType() != MessageType.MESSAGE_GROUP_TO && message.getMessageType() != MessageType.MESSAGE_SECURED_TO && message.getMessageType() != MessageType.MESSAGE_TO) ?
			new TextContent.QuotedMessage(message.getSenderId(), message.getUuid(), getSummaryText(message), getSenderName(message), message.getContentType(), getThumbnailPath(message), getMediaPath(message)) :
			new TextContent.QuotedMessage(AccountManager.getInstance().getUserId(), message.getUuid(), getSummaryText(message), 
						getSenderName(message), message.getContentType(), getThumbnailPath(message), getMediaPath(message))
		);
	}

	private String getMediaPath(ChatMessage message) {
		String mediaPath = "";
		// IMAGE, GIF, VIDEO, FILE and AUDIO_FILE all take the media URL; every other type yields
		// an empty string.
		if (message.getContentType() == MessageContent.ContentType.IMAGE || message.getContentType() == MessageContent.ContentType.GIF) {
			mediaPath = message.getMediaUrl();
		} else if (message.getContentType() == MessageContent.ContentType.VIDEO) {
			mediaPath = message.getMediaUrl();
		} else if (message.getContentType() == MessageContent.ContentType.FILE ||
					message.getContentType() == MessageContent.ContentType.AUDIO_FILE) {
			mediaPath = message.getMediaUrl();
		}
		return mediaPath;
	}

	private String getThumbnailPath(ChatMessage message) {
		String thumbnailPath = "";
		// For files the file name is stored in the thumbnail slot, and setReplyInfo later hands it
		// to getFileIcon.
		if (message.getContentType() == MessageContent.ContentType.IMAGE || message.getContentType() == MessageContent.ContentType.GIF) {
			thumbnailPath = message.getThumbnailPath();
		} else if (message.getContentType() == MessageContent.ContentType.VIDEO) {
			// Keeps the local file path and swaps its extension. For example, "clip.mp4" with
			// extension ".mp4" becomes "clip.jpg", or "clip.webp" when the file is WebP.
			// Only the trailing extension is swapped, not other occurrences of that text.
			String gifPath = PathUtils.getLocalPath(message.getThumbnailPath(), message.getMediaUrl());
			String ext = StringUtils.getExtension(gifPath);
			// If no extension is found, or the path does not end with it, the whole path is kept
			// as the base, so "clip" becomes "clip.jpg".
			String basePath = (ext != null && gifPath.endsWith(ext)) ? gifPath.substring(0, gifPath.length() - ext.length()) : gifPath;
			// The suffix is chosen by ThumbnailChecker inspecting the source path, not by the
			// path's extension.
			if (!ThumbnailChecker.getInstance().isWebp(gifPath)) {
				thumbnailPath = basePath + ".jpg";
			} else {
				thumbnailPath = basePath + ".webp";
			}
		} else if (message.getContentType() == MessageContent.ContentType.FILE ||
				message.getContentType() == MessageContent.ContentType.AUDIO_FILE) {
			thumbnailPath = message.getFileName();
		}
		return thumbnailPath;
	}

	/**
	 * 设置回复或引用的信息，保证不会为null
	 */
	public void setReplyInfo(TextContent.QuotedMessage info) {
			// Null becomes the placeholder, so neither the rest of this method nor getReplyInfo
			// ever sees null.
			if (info == null) {
				info = emptyInfo;
			}
			replyInfo = info;
			// The name is looked up from the user id on every call: the own nickname when the id
			// is the current account, otherwise the contact's display name.
			String name = AccountManager.getInstance().getUserId() == info.getUserId() ?
					AccountManager.getInstance().getNickname() : 
					ContactManager.getInstance().getDisplayName(info.getUserId());
			String text = getDisplayText(replyInfo);
			if (contentView != null) contentView.setText(text);
			if (nameView != null) nameView.setText(name);
			// A local path built from the thumbnail and media paths; the VIDEO and IMAGE/GIF
			// branches both load it.
			String path = PathUtils.getLocalPath(info.getThumbnailPath(), info.getMediaPath());
			// Video and image quotes show the thumbnail center-cropped, with the play overlay only
			// for video. Each view is null-checked because findViews leaves any missing view null.
			if (info.getContentType() == MessageContent.ContentType.VIDEO) {
				if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
				if (imageView != null) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					GlideImageLoader.with(activity).load(path, imageView, R.drawable.default_bg);
				}
				if (playIcon != null) playIcon.setVisibility(View.VISIBLE);
			} else if (replyInfo.getContentType() == MessageContent.ContentType.IMAGE || replyInfo.getContentType() == MessageContent.ContentType.GIF) {
				if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
				if (imageView != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					GlideImageLoader.with(activity).load(path, imageView, R.drawable.default_bg);
					imageView.setVisibility(View.VISIBLE);
				}
				if (playIcon != null) playIcon.setVisibility(View.GONE);

			} else if ((replyInfo.getContentType() == MessageContent.ContentType.FILE ||
					replyInfo.getContentType() == MessageContent.ContentType.AUDIO_FILE) &&
					(state == ReplyState.CHAT_LEFT || state == ReplyState.CHAT_RIGHT)) {
				// File and audio-file quotes get an icon only inside chat bubbles. In INPUT or
				// NORMAL state they fall through to the last branch and show text only.
				if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
				if (imageView != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imageView.setImageResource(getFileIcon(replyInfo.getThumbnailPath()));
					imageView.setVisibility(View.VISIBLE);
				}
				if (playIcon != null) playIcon.setVisibility(View.GONE);
			} else {
				// Hiding the container also hides the image and play icon inside it, so they need
				// no separate reset.
				if (imageContainer != null) imageContainer.setVisibility(View.GONE);
			}
		}

	// Resolves the sender name as a member of the given group
	public void setReplyInfo(TextContent.QuotedMessage info, long groupId) {
		// Renders the same way as setReplyInfo(info), except that senders other than the current
		// account are named by their member name in groupId.
		if (info == null) {
			info = emptyInfo;
		}
		replyInfo = info;
		String name = AccountManager.getInstance().getUserId() == info.getUserId() ?
				AccountManager.getInstance().getNickname() :
				GroupManager.getInstance().getMemberName(groupId, info.getUserId());
		String text = getDisplayText(replyInfo);
		if (contentView != null) contentView.setText(text);
		if (nameView != null) nameView.setText(name);
		String path = PathUtils.getLocalPath(info.getThumbnailPath(), info.getMediaPath());
		if (info.getContentType() == MessageContent.ContentType.VIDEO) {
			if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GlideImageLoader.with(activity).load(path, imageView, R.drawable.default_bg);
			}
			if (playIcon != null) playIcon.setVisibility(View.VISIBLE);
		} else if (replyInfo.getContentType() == MessageContent.ContentType.IMAGE || replyInfo.getContentType() == MessageContent.ContentType.GIF) {
			if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
			if (imageView != null) {
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GlideImageLoader.with(activity).load(path, imageView, R.drawable.default_bg);
				imageView.setVisibility(View.VISIBLE);
			}
			if (playIcon != null) playIcon.setVisibility(View.GONE);

		} else if ((replyInfo.getContentType() == MessageContent.ContentType.FILE || 
				replyInfo.getContentType() == MessageContent.ContentType.AUDIO_FILE) &&
				(state == ReplyState.CHAT_LEFT || state == ReplyState.CHAT_RIGHT)) {
			if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
			if (imageView != null) {
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(getFileIcon(replyInfo.getThumbnailPath()));
				imageView.setVisibility(View.VISIBLE);
			}
			if (playIcon != null) playIcon.setVisibility(View.GONE);
		} else {
			if (imageContainer != null) imageContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Content types that AppUtils.shouldBlockFeature rejects show the
	 * high_version_application_message string instead of the stored summary.
	 */
	private String getDisplayText(TextContent.QuotedMessage info) {
		String text = AppUtils.shouldBlockFeature(info.getContentType()) ? 
				getString(R.string.high_version_application_message) : 
				info.getSummary();
		return text;
	}

	private int getFileIcon(String fileName) {
		int icon = R.drawable.ml_receive_file_unknown;
		switch (StringUtils.getExtension(fileName)) {
			case ".aac":
			case ".ai":
			case ".avi":
			case ".doc":
			case ".flac":
			case ".gif":
			case ".html":
			case ".jpg":
			case ".jpeg":
			case ".js":
			case ".mov":
			case ".mp3":
			case ".mp4":
			case ".pdf":
			case ".png":
			case ".psd":
			case ".tiff":
			case ".xcl":
			case ".zip":
			default:
				break;
		}
		return icon;
	}

	private String getSenderName(ChatMessage message) {
		// A non-empty name on the message wins. Otherwise outgoing messages use the own nickname
		// and incoming ones the contact's name from ContactManager.
		String name = !TextHelper.isEmpty(message.getSenderName()) ? message.getSenderName() : (
				(message.getMessageType() == MessageType.MESSAGE_TO || 
						message.getMessageType() == MessageType.MESSAGE_GROUP_TO || 
						message.getMessageType() == MessageType.MESSAGE_SECURED_TO) ? 
				AccountManager.getInstance().getNickname() : 
				ContactManager.getInstance().getUser(message.getSenderId()).getName()
		);
		return name;
	}

	private String getSummaryText(ChatMessage message) {
		String text = "";
		// A null message yields an empty summary.
		if (message == null) {
			return text;
		}

		String openBracket = getString(R.string.openbracket);
		String closeBracket = getString(R.string.closebracket);

		// Each content type maps to a short label, mostly a string resource wrapped in the
		// openbracket and closebracket strings. Types not listed leave the summary empty.
		switch (message.getContentType()) {
			case TEXT:
				// TEXT uses the parsed TextContent text when a content object exists, otherwise
				// the raw message text in brackets.
				text = (message.getContent() != null) ? ((TextContent) message.getContent()).getText() : (openBracket + message.getText() + closeBracket);
				break;
			case PERSONAL_CARD:
			case GROUP_CARD:
			case BOT_USER_CARD:
				text = openBracket + getString(R.string.card_message) + closeBracket;
				break;
			case LOCATION:
				text = getString(R.string.MessageItem_weizhi);
				break;
			case IMAGE:
			case GIF:
				text = getString(R.string.MessageItem_tupian);
				break;
			case SOUND:
				text = getString(R.string.MessageItem_shengyin);
				break;
			case VIDEO:
				text = getString(R.string.MessageItem_video);
				break;
			case TRANSFER_CREATE:
				text = openBracket + getString(R.string.transfer_message) + closeBracket;
				break;
			case RED_PACKET:
				text = openBracket + getString(R.string.red_packet_message) + closeBracket;
				break;
			case WALLET_NOTIFY:
				text = openBracket + getString(R.string.wallet_message) + closeBracket;
				break;
			case STICKER:
				// Stickers and audio files show their own name or title in brackets when their
				// content object is present, and fall back to a generic label otherwise.
				text = (message.getContent() != null) ? openBracket + ((StickerContent) message.getContent()).getName() + closeBracket : getString(R.string.emotion_message);
				break;
			case SHARE_INNER_GAME:
				text = openBracket + getString(R.string.app_message) + closeBracket;
				break;
			case LINK:
				text = getString(R.string.link_message);
				break;
			case AUDIO_FILE:
				text = (message.getContent() != null) ? openBracket + ((com.app.chat.message.model.content.types.AudioFileContent) message.getContent()).getTitle() + closeBracket : getString(R.string.MessageItem_file);
				break;
			case FILE:
				text = getString(R.string.MessageItem_file);
				break;
			case PREDEFINED:
				text = openBracket + getString(R.string.assist) + closeBracket;
				break;
			default:
				break;
		}
		return text;
	}

	private void updateViews() {
		// Does nothing until findViews has found all five of these views. The image views are
		// optional here because setReplyInfo manages them.
		if (rootView == null || closeView == null || replySpace == null || nameView == null || contentView == null) {
			return;
		}

		// The text color depends on the message side; see getThemeColor.
		int textColor = getThemeColor(state);
		contentView.setTextColor(textColor);
		nameView.setTextColor(textColor);

		switch (state) {
			// INPUT is the only state with the close button; it uses a transparent root and the
			// right-hand spacer.
			case INPUT:
				rootView.setVisibility(View.VISIBLE);
				closeView.setVisibility(View.VISIBLE);
				rootView.setBackgroundColor(Color.TRANSPARENT);
				replySpace.setBackgroundResource(R.drawable.space_chat_reply_info_right);
				break;
			case CHAT_LEFT:
				rootView.setVisibility(View.VISIBLE);
				closeView.setVisibility(View.GONE);
				rootView.setBackgroundResource(R.drawable.bg_chat_reply_info_left);
				replySpace.setBackgroundResource(R.drawable.space_chat_reply_info_left);
				break;
			case CHAT_RIGHT:
				rootView.setVisibility(View.VISIBLE);
				closeView.setVisibility(View.GONE);
				rootView.setBackgroundResource(R.drawable.bg_chat_reply_info_right);
				replySpace.setBackgroundResource(R.drawable.space_chat_reply_info_right);
				break;
			// NORMAL hides the whole panel, while the text and thumbnail stay set underneath.
			case NORMAL:
			default:
				rootView.setVisibility(View.GONE);
				break;
		}
	}

	private int getThemeColor(ReplyState state) {
		// Only CHAT_RIGHT uses the outgoing (MESSAGE_TO) color; INPUT, CHAT_LEFT and NORMAL all
		// take the incoming color.
		MessageType type = state == ReplyState.CHAT_RIGHT ? MessageType.MESSAGE_TO : MessageType.MESSAGE_FROM;
		return SkinManager.getInstance().getMessageColor(type);
	}

	private void findViews() {
		// With no root, every view field stays null and the null checks skip all later view
		// updates.
		if (rootView == null) {
			return;
		}
		replySpace = rootView.findViewById(R.id.vReplySpace);
		nameView = (TextView) rootView.findViewById(R.id.tvReplyName);
		contentView = (TextView) rootView.findViewById(R.id.tvReplyContent);
		closeView = (ImageView) rootView.findViewById(R.id.ivReplyClose);
		imageContainer = (RelativeLayout) rootView.findViewById(R.id.rlReplyImage);
		imageView = (ImageView) rootView.findViewById(R.id.ivReplyImage);
		playIcon = (ImageView) rootView.findViewById(R.id.ivReplyPlay);

		if (closeView != null) {
			// Clears the state and quote directly rather than through reset, so the name, text and
			// thumbnail stay in place while the root is hidden. It then asks the activity to clear
			// its at-record.
			closeView.setOnClickListener(v -> {
				state = ReplyState.NORMAL;
				replyInfo = emptyInfo;
				updateViews();
				if (activity != null) {
					activity.cleanAtRecord();
				}
			});
		}
		rootView.setOnClickListener(v -> {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		});
	}

	/**
	 * NORMAL hides the panel. CHAT_LEFT and CHAT_RIGHT style it as part of a received or sent
	 * bubble and enable file icons. INPUT shows it in the input bar with a close button.
	 */
	public enum ReplyState {
		NORMAL, // gone
		CHAT_LEFT, // 聊天区域的get
		CHAT_RIGHT, // 聊天区域的send
		INPUT // 输入栏
	}

	/**
	 * Resolves strings through the activity, so the summaries use its current resources.
	 */
	private String getString(int stringRes) {
		return activity.getString(stringRes);
	}
}
