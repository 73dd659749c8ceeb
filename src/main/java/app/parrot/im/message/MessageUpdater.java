/*
 * Looks up stored messages named by download records and writes back their content with a new
 * size, dimension or file-size value. Each public method queues one background task on
 * TaskExecutor. The task walks the list, maps each record's source type through ChatType.from, and
 * fetches the message by uuid for private chats or by time and uuid for group chats. A paired
 * private helper copies the old content into a new object with the changed fields and saves it
 * through the same manager that loaded it. Records of any other chat type, and messages that are
 * not found, are skipped.
 */
package app.parrot.im.message;

import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.core.data.chat.type.ChatType;
import com.app.core.base.common.model.media.Dimension;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.chat.session.GroupChat;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.DownloadManager.MultimediaMessageInfo;

import java.util.ArrayList;

// Rewrites the stored content of downloaded multimedia messages in the background.
public class MessageUpdater {

	/**
	 * Parameters are captured as finals and read later on the background thread. A null list does
	 * nothing; each found message must hold VideoContent, or the cast in applyMessageSize fails.
	 */
	public static void updateMessageSize(final ArrayList<MultimediaMessageInfo> messages, final int size, final long time, final int width, final int height) {
		TaskExecutor.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				if (messages != null) {
					for (MultimediaMessageInfo info : messages) {
						ChatType en = ChatType.from(info.getSourceType());
						switch (en) {
							case PRIVATE_CHAT:
								// Private messages are looked up by uuid alone; group messages
								// also need the record's time.
								applyMessageSize(getPrivateManager().getMessage(info.getUuid()).orNull(), size, time, width, height);
								break;
							case GROUP_CHAT:
								applyMessageSize(getGroupManager().getMessage(info.getTime(), info.getUuid()).orNull(), size, time, width, height);
								break;
							default:
								break;
						}
					}
				}
			}
		});
	}
	
	/**
	 * Group variant: the rebuilt content is saved through GroupChatService. The self flag and the
	 * video seconds are copied unchanged.
	 */
	private static void applyMessageSize(GroupChat mMessage, int size, long time, int width, int height) {
		if (mMessage != null) {
			VideoContent videoContent = (VideoContent)mMessage.getContent();
			// Content is rebuilt rather than edited. URL, cover, played flag, local path and body
			// are kept; time becomes the file size, size the duration, and the dimension is width
			// by height.
			VideoContent newContent = new VideoContent(videoContent.isSelf(), videoContent.getSeconds(), videoContent.getVideoUrl(), videoContent.getCoverUrl().orNull(), time, size, videoContent.isPlayed(), videoContent.getLocalPath().orNull(), new Dimension(width, height), videoContent.getBody()) ;
			mMessage.setContent(newContent);
			getGroupManager().updateMessage(mMessage);
		}
	}

	/**
	 * Private variant of the same rebuild, saved through BlacklistManager, the manager that loaded
	 * it.
	 */
	private static void applyMessageSize(MessageInfo mMessage, int size, long time, int width, int height) {
		if (mMessage != null) {
			VideoContent videoContent = (VideoContent)mMessage.getContent();
			VideoContent newContent = new VideoContent(videoContent.isSelf(), videoContent.getSeconds(), videoContent.getVideoUrl(), videoContent.getCoverUrl().orNull(), time, size, videoContent.isPlayed(), videoContent.getLocalPath().orNull(), new Dimension(width, height), videoContent.getBody()) ;
			mMessage.setContent(newContent);
			getPrivateManager().updateMessage(mMessage);
		}
	}
	
	/**
	 * Returns null when no private message has the record's uuid.
	 */
	private static MessageInfo getPrivateMessage(MultimediaMessageInfo info) {
		return getPrivateManager().getMessage(info.getUuid()).orNull();
	}
	
	/**
	 * Returns null when no group message matches the record's time and uuid.
	 */
	private static GroupChat getGroupMessage(MultimediaMessageInfo info) {
		return getGroupManager().getMessage(info.getTime(), info.getUuid()).orNull();
	}
	
	/**
	 * Rebuilds each found message as ImageContent with the new width and height through
	 * applyVideoSize. The list must be non-null, since the loop has no null check.
	 */
	public static void updateMessageDimensions(final ArrayList<MultimediaMessageInfo> messages, final int width, final int height) {
		TaskExecutor.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				for (MultimediaMessageInfo info : messages) {
					ChatType en = ChatType.from(info.getSourceType());
					switch (en) {
						case PRIVATE_CHAT:
							applyVideoSize(getPrivateMessage(info), width, height);
							break;
						case GROUP_CHAT:
							applyVideoSize(getGroupMessage(info), width, height);
							break;
						default:
							break;
					}
				}
			}
		});
	}
	
	/**
	 * Rebuilds each found message as GifContent with the new width and height through
	 * applyImageSize; the list must be non-null.
	 */
	public static void updateMessageStatus(final ArrayList<MultimediaMessageInfo> messages, final int width, final int height) {
		TaskExecutor.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				for (MultimediaMessageInfo info : messages) {
					ChatType en = ChatType.from(info.getSourceType());
					switch (en) {
						case PRIVATE_CHAT:
							applyImageSize(getPrivateMessage(info), width, height);
							break;
						case GROUP_CHAT:
							applyImageSize(getGroupMessage(info), width, height);
							break;
						default:
							break;
					}
				}
			}
		});
	}

	/**
	 * The stored content must be GifContent; the result is saved through GroupChatService.
	 */
	private static void applyImageSize(GroupChat mMessage, int width, int height) {
		if (mMessage != null) {
			GifContent gifContent = (GifContent)mMessage.getContent();
			// Keeps URL, caption, local path, text and body; only the dimension changes.
			GifContent newContent = new GifContent(gifContent.isSelf(), gifContent.getGifUrl(), gifContent.getCaption().orNull(), gifContent.getLocalPath().orNull(), gifContent.getTextBody().orNull(), new Dimension(width, height), gifContent.getBody()) ;
			mMessage.setContent(newContent);
			getGroupManager().updateMessage(mMessage);
		}
	}
	
	/**
	 * Private variant, saved through BlacklistManager.
	 */
	private static void applyImageSize(MessageInfo mMessage, int width, int height) {
		if (mMessage != null) {
			GifContent gifContent = (GifContent)mMessage.getContent();
			GifContent newContent = new GifContent(gifContent.isSelf(), gifContent.getGifUrl(), gifContent.getCaption().orNull(), gifContent.getLocalPath().orNull(), gifContent.getTextBody().orNull(), new Dimension(width, height), gifContent.getBody()) ;
			mMessage.setContent(newContent);
			getPrivateManager().updateMessage(mMessage);
		}
	}

	/**
	 * The stored content must be ImageContent; the result is saved through BlacklistManager.
	 */
	private static void applyVideoSize(MessageInfo mMessage, int width, int height) {
		if (mMessage != null) {
			ImageContent imageContent = (ImageContent)mMessage.getContent();
			// Keeps URL, caption, original flag, size, local path, text and body; only the
			// dimension changes. An absent size or path passes through as null.
			ImageContent newContent = new ImageContent(imageContent.isSelf(), imageContent.getImageUrl(), imageContent.getCaption().orNull(), imageContent.isOriginal(), imageContent.getSize().orNull(), imageContent.getLocalPath().orNull(), imageContent.getTextBody().orNull(), new Dimension(width, height), imageContent.getBody()) ;
			mMessage.setContent(newContent);
			getPrivateManager().updateMessage(mMessage);
		}
	}

	/**
	 * Group variant of the ImageContent rebuild, saved through GroupChatService.
	 */
	private static void applyVideoSize(GroupChat mMessage, int width, int height) {
		if (mMessage != null) {
			ImageContent imageContent = (ImageContent)mMessage.getContent();
			ImageContent newContent = new ImageContent(imageContent.isSelf(), imageContent.getImageUrl(), imageContent.getCaption().orNull(), imageContent.isOriginal(), imageContent.getSize().orNull(), imageContent.getLocalPath().orNull(), imageContent.getTextBody().orNull(), new Dimension(width, height), imageContent.getBody()) ;
			mMessage.setContent(newContent);
			getGroupManager().updateMessage(mMessage);
		}
	}

	/**
	 * Each found message must hold FileContent. The same time value is passed to applyMessageTime
	 * for every record, so all listed files get the same value. The list must be non-null.
	 */
	public static void updateMessageTime(final ArrayList<MultimediaMessageInfo> messages, final long time) {
		TaskExecutor.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				for (MultimediaMessageInfo info : messages) {
					ChatType en = ChatType.from(info.getSourceType());
					switch (en) {
						case PRIVATE_CHAT:
							applyMessageTime(getPrivateManager().getMessage(info.getUuid()).orNull(), time);
							break;
						case GROUP_CHAT:
							applyMessageTime(getGroupManager().getMessage(info.getTime(), info.getUuid()).orNull(), time);
							break;
						default:
							break;
					}
				}
			}
		});
	}

	/**
	 * Group variant, saved through GroupChatService.
	 */
	private static void applyMessageTime(GroupChat mMessage, long time) {
		if (mMessage != null) {
			FileContent fileContent = (FileContent)mMessage.getContent();
			// Keeps name, key, URL, local path and body; time becomes the file size.
			FileContent newContent = new FileContent(fileContent.isSelf(), fileContent.getFileName(), fileContent.getFileKey(), time, fileContent.getUrl().orNull(), fileContent.getLocalPath().orNull(), fileContent.getBody()) ;
			mMessage.setContent(newContent);
			getGroupManager().updateMessage(mMessage);
		}
	}

	/**
	 * Private variant, saved through BlacklistManager.
	 */
	private static void applyMessageTime(MessageInfo mMessage, long time) {
		if (mMessage != null) {
			FileContent fileContent = (FileContent)mMessage.getContent();
			FileContent newContent = new FileContent(fileContent.isSelf(), fileContent.getFileName(), fileContent.getFileKey(), time, fileContent.getUrl().orNull(), fileContent.getLocalPath().orNull(), fileContent.getBody()) ;
			mMessage.setContent(newContent);
			getPrivateManager().updateMessage(mMessage);
		}
	}
	
	/**
	 * Group messages are both read and saved through GroupChatService.
	 */
	private static GroupChatService getGroupManager() {
		return GroupChatService.getInstance();
	}
	
	/**
	 * Private messages are both read and saved through BlacklistManager.
	 */
	private static BlacklistManager getPrivateManager() {
		return BlacklistManager.getInstance();
	}
	
}
