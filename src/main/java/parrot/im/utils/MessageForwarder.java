/*
 * Turns shared media, cached text and media items, or a single image, GIF or video message into
 * outgoing ChatMessage objects and hands them on by storing the list in AppDataCache under
 * FORWARD_MESSAGES. Each storing call replaces that entry, so only the latest call's messages
 * remain there. Every message gets a fresh random id and type MESSAGE_TO. Time values follow one
 * rule: -1 means absent, so a message gets a sequence id, a timestamp, or both. checkForwardable
 * is a separate gate that rejects null messages and voice clips without a usable file, showing a
 * toast.
 */
package parrot.im.utils;

import android.graphics.BitmapFactory;

import com.google.common.base.Optional;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.d.a.l.b.c.a.type.MediaType;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.forward.ForwardPayload;
import yx.parrot.im.chat.forward.ForwardTextItem;
import yx.parrot.im.chat.item.ShareItem;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanliaoApplication;

public final class MessageForwarder {

  /**
   * Null or empty input returns before touching the cache, so an earlier forward list stays in
   * place. Otherwise the output keeps the input order, and each item's type is chosen in turn:
   * video by media type first, then GIF by file path, and everything else is built as an image.
   */
  public static void forwardShareItems(
      boolean isReceive, long millis, long seqId, List<ShareItem> items) {
    if (items == null || items.isEmpty()) {
      return;
    }
    List<ChatMessage> newItems = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      ShareItem item = items.get(i);
      ChatMessage chatMessage;
      if (item.getMediaType() == MediaType.VIDEO) {
        chatMessage = buildVideoMessage(isReceive, millis, seqId, item);
      } else if (FileUtils.isGifFile(item.getPath())) {
        chatMessage = buildGifMessage(isReceive, millis, seqId, item);
      } else {
        chatMessage = buildImageMessage(isReceive, millis, seqId, item);
      }
      newItems.add(chatMessage);
    }
    AppDataCache.getInstance().put("FORWARD_MESSAGES", newItems);
  }

  /**
   * Only voice content is checked further: it needs a non-empty local path, a file that
   * LocalPathUtils does not report missing, and a duration above zero. Every other content type
   * passes. On failure a toast is requested through ThreadUtils.runOnMainThread and false is
   * returned.
   */
  public static boolean checkForwardable(MessageConstants messageConstants) {
    boolean result = true;
    if (messageConstants == null) {
      result = false;
    } else if (messageConstants.getContent() instanceof SoundContent) {
      String localPath = ((SoundContent) messageConstants.getContent()).getPath();
      int duration = ((SoundContent) messageConstants.getContent()).getDuration();
      if (StringUtils.isEmpty(localPath) || (LocalPathUtils.isMissing(localPath))
          || duration <= 0) {
        result = false;
      }
    }
    if (!result) {
      ThreadUtils.runOnMainThread(
          new Runnable() {
            @Override
            public void run() {
              ToastUtils.show(
                  ShanliaoApplication.getSharedContext(), R.string.chat_message_forward_error_label);
            }
          });
    }
    return result;
  }

  // 转发文字消息
  public static void forwardTextItems(boolean isReceive, boolean isAlbum, long time) {
    // Works on a copy of ForwardCache.textItems and clears the cache only after the new list is
    // stored. isAlbum routes time into the sequence id instead of the timestamp: isAlbum true with
    // time 42 sets only seqId 42.
    List<ForwardTextItem> items = new ArrayList<>();
    items.addAll(ForwardCache.textItems);
    List<ChatMessage> newItems = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      ChatMessage itemMessage =
          new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
      itemMessage.setContentType(MessageContent.ContentType.TEXT);
      itemMessage.setForwardFlag(isReceive);
      // The origin holds the source sender id, the sender name in both name slots, the avatar and
      // the source message id.
      itemMessage.setForwardOrigin(
          Optional.of(
              new MessageConstants.OriginInfo(
                  items.get(i).getSenderId(),
                  items.get(i).getSenderName(),
                  items.get(i).getSenderName(),
                  items.get(i).getSenderAvatar(),
                  items.get(i).getOriginMessageId())));
      itemMessage.setText(items.get(i).getText());
      if (!isAlbum) {
        itemMessage.setTimestamp(time);
      } else {
        itemMessage.setSeqId(time);
      }
      newItems.add(itemMessage);
    }
    AppDataCache.getInstance().put("FORWARD_MESSAGES", newItems);
    ForwardCache.textItems.clear();
  }

  public static void forwardMediaItems(boolean isReceive, boolean isAlbum, long time) {
    // Same copy, store, then clear flow as forwardTextItems, but over ForwardCache.mediaItems.
    List<ForwardPayload> items = new ArrayList<>();
    items.addAll(ForwardCache.mediaItems);
    List<ChatMessage> newItems = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      ForwardPayload forwardItem = items.get(i);
      ChatMessage item = new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
      // Content type is the enum constant whose name equals the file type FileUtils reports, so a
      // file type named IMAGE gives ContentType.IMAGE. A name ContentType lacks makes valueOf
      // throw IllegalArgumentException, and then nothing is stored or cleared.
      MessageContent.ContentType contentType = MessageContent.ContentType.valueOf(FileUtils.getFileType(forwardItem.getName()).name());
      item.setContentType(contentType);
      item.setForwardFlag(isReceive);
      item.setForwardOrigin(
          Optional.of(
              new MessageConstants.OriginInfo(
                  forwardItem.getDuration(),
                  forwardItem.getThumbPath(),
                  forwardItem.getThumbPath(),
                  forwardItem.getMediaId(),
                  forwardItem.getSourceId())));
      item.setText(forwardItem.getSourceName());
      item.setFileName(forwardItem.getName());
      item.setFileUrl(forwardItem.getPath());
      item.setOriginal(forwardItem.isOriginal());
      item.setCoverUrl(forwardItem.getCoverUrl());
      item.setEmotionExtra(forwardItem.getEmotionExtra());
      item.setImageWidth(forwardItem.getImageWidth());
      item.setImageHeight(forwardItem.getImageHeight());
      item.setSourceId(forwardItem.getSourceId());

      if (!isAlbum) {
        item.setTimestamp(time);
      } else {
        item.setSeqId(time);
      }
      // The payload's extra value becomes the file key.
      item.setFileKey(forwardItem.getExtra());
      newItems.add(item);
    }
    AppDataCache.getInstance().put("FORWARD_MESSAGES", newItems);
    ForwardCache.mediaItems.clear();
  }

  /**
   * Builds one image message for the file at targetId, which serves as both thumbnail and file
   * path. The content must be ImageContent because it is cast without a check. The message is
   * marked SENDING with upload SUCCESS and state 5, and carries the current user's id with the
   * default avatar URL.
   */
  public static void forwardImageMessage(
      boolean isForward,
      String targetId,
      long timeStamp,
      long seqid,
      MessageConstants messageConstants) {
    MessageContent content = messageConstants.getContent();
    ChatMessage message = new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
    message.setContentType(MessageContent.ContentType.IMAGE);
    message.setState(5);
    message.setSenderAvatar(AvatarUrlHelper.getDefaultAvatarUrl());
    message.setSenderId(AccountManager2.getInstance().getUserId());
    message.setStatus(MessageConstants.MessageStatus.SENDING);
    message.setOriginal(((ImageContent) content).isOriginal());
    message.setImageFileSize(((ImageContent) content).getSize());
    message.setForwardFlag(isForward);
    String path = targetId;
    message.setThumbnailPath(path);
    message.setFilePath(path);
    message.setUploadState(ChatMessage.UploadState.SUCCESS);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    message.setDimension(((ImageContent) content).getDimension());
    if (messageConstants.getEmotionExtra().isPresent()) {
      message.setEmotionExtra(messageConstants.getEmotionExtra().get());
    }
    // An existing forward origin is kept as it is, so forwarding an already forwarded message
    // still points at the first source. Otherwise the origin is built from this message's sender
    // and uuid.
    message.setForwardOrigin(
        Optional.of(
            messageConstants.getForwardOrigin().isPresent()
                ? messageConstants.getForwardOrigin().get()
                : new MessageConstants.OriginInfo(
                    messageConstants.getSenderId(),
                    messageConstants.getSenderName(),
                    messageConstants.getSenderName(),
                    messageConstants.getSenderAvatar(),
                    messageConstants.getUuid())));
    // Time rule shared by every single and shared builder. timeStamp -1 with seqid 42 sets only
    // seqId 42; timeStamp 1000 with seqid -1 sets only the timestamp; when both are given, both
    // are set; both -1 falls into the first branch and sets seqId -1.
    if (timeStamp == -1) {
      message.setSeqId(seqid);
    } else if (seqid == -1) {
      message.setTimestamp(timeStamp);
    } else {
      message.setSeqId(seqid);
      message.setTimestamp(timeStamp);
    }
    // The file key is the image's remote URL taken from the content.
    message.setFileKey(((ImageContent) content).getImageUrl());
    List<ChatMessage> lists = new ArrayList<>();
    lists.add(message);
    // A one-element list replaces whatever FORWARD_MESSAGES held before.
    AppDataCache.getInstance().put("FORWARD_MESSAGES", lists);
  }

  /**
   * Same flow as forwardImageMessage for GifContent, without the original flag or the image file
   * size.
   */
  public static void forwardGifMessage(
      boolean isForward,
      String targetId,
      long timeStamp,
      long seqid,
      MessageConstants messageConstants) {
    MessageContent content = messageConstants.getContent();
    ChatMessage message = new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
    message.setContentType(MessageContent.ContentType.GIF);
    message.setState(5);
    message.setSenderAvatar(AvatarUrlHelper.getDefaultAvatarUrl());
    message.setSenderId(AccountManager2.getInstance().getUserId());
    message.setStatus(MessageConstants.MessageStatus.SENDING);
    message.setForwardFlag(isForward);
    String path = targetId;
    message.setThumbnailPath(path);
    message.setFilePath(path);
    message.setUploadState(ChatMessage.UploadState.SUCCESS);
    message.setDimension(((GifContent) content).getDimension());
    if (messageConstants.getEmotionExtra().isPresent()) {
      message.setEmotionExtra(messageConstants.getEmotionExtra().get());
    }
    message.setForwardOrigin(
        Optional.of(
            messageConstants.getForwardOrigin().isPresent()
                ? messageConstants.getForwardOrigin().get()
                : new MessageConstants.OriginInfo(
                    messageConstants.getSenderId(),
                    messageConstants.getSenderName(),
                    messageConstants.getSenderName(),
                    messageConstants.getSenderAvatar(),
                    messageConstants.getUuid())));
    if (timeStamp == -1) {
      message.setSeqId(seqid);
    } else if (seqid == -1) {
      message.setTimestamp(timeStamp);
    } else {
      message.setSeqId(seqid);
      message.setTimestamp(timeStamp);
    }
    // The file key is the GIF URL taken from the content.
    message.setFileKey(((GifContent) content).getGifUrl());
    List<ChatMessage> lists = new ArrayList<>();
    lists.add(message);
    AppDataCache.getInstance().put("FORWARD_MESSAGES", lists);
  }

  /**
   * Builds one video message. Duration and size come from the content's optional values and
   * default to 0 when absent or when the type is not VIDEO, but the later casts still require
   * VideoContent. No sender id or avatar is set here, unlike the image and GIF builders.
   */
  public static void forwardVideoMessage(
      boolean isForward,
      String targetId,
      long timeStamp,
      long seqid,
      MessageConstants messageConstants) {
    ChatMessage message = new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
    MessageContent content = messageConstants.getContent();
    long duration = 0;
    long size = 0;
    if (content.getType() == MessageContent.ContentType.VIDEO) {
      duration = ((VideoContent) content).getDuration().or(0);
      size = ((VideoContent) content).getSize().or(0L);
    }
    message.setContentType(MessageContent.ContentType.VIDEO);
    message.setForwardFlag(isForward);
    message.setState(5);
    message.setStatus(MessageConstants.MessageStatus.SENDING);
    String path = targetId;
    // The thumbnail is derived from the target path and the video URL by AvatarUrlHelper.
    String avatarThumbnail =
        AvatarUrlHelper.buildThumbnailUrl(path, ((VideoContent) content).getVideoUrl());
    message.setThumbnailPath(avatarThumbnail);
    message.setFileSize(size);
    message.setFilePath(path);
    message.setUploadState(ChatMessage.UploadState.SUCCESS);
    message.setFileSize(size);
    // Duration is narrowed from long to int.
    message.setDuration((int) duration);
    message.setDimension(((VideoContent) content).getMedia());
    if (messageConstants.getEmotionExtra().isPresent()) {
      message.setEmotionExtra(messageConstants.getEmotionExtra().get());
    }
    message.setForwardOrigin(
        Optional.of(
            messageConstants.getForwardOrigin().isPresent()
                ? messageConstants.getForwardOrigin().get()
                : new MessageConstants.OriginInfo(
                    messageConstants.getSenderId(),
                    messageConstants.getSenderName(),
                    messageConstants.getSenderName(),
                    messageConstants.getSenderAvatar(),
                    messageConstants.getUuid())));
    if (timeStamp == -1) {
      message.setSeqId(seqid);
    } else if (seqid == -1) {
      message.setTimestamp(timeStamp);
    } else {
      message.setSeqId(seqid);
      message.setTimestamp(timeStamp);
    }
    message.setFileKey(((VideoContent) content).getVideoUrl());
    List<ChatMessage> lists = new ArrayList<>();
    lists.add(message);
    AppDataCache.getInstance().put("FORWARD_MESSAGES", lists);
  }

  /**
   * Random UUID string, 36 chars, so each built message has its own id independent of the source
   * message's uuid.
   */
  private static String newMessageId() {
    return UUID.randomUUID().toString();
  }

  /**
   * Builds a video message from a shared item, with the thumbnail derived from the item path and
   * file key. The origin is set only when the item carries an origin profile, and then it uses the
   * item's origin message id.
   */
  private static ChatMessage buildVideoMessage(
      boolean isReceive, long millis, long seqId, ShareItem item) {
    ChatMessage itemMessage =
        new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
    itemMessage.setContentType(MessageContent.ContentType.VIDEO);
    itemMessage.setForwardFlag(isReceive);
    itemMessage.setState(5);
    itemMessage.setStatus(MessageConstants.MessageStatus.SENDING);
    String path = item.getPath();
    String thumb = AvatarUrlHelper.buildThumbnailUrl(path, item.getFileKey());
    itemMessage.setThumbnailPath(thumb);
    itemMessage.setFileSize(item.getSize());
    itemMessage.setFilePath(path);
    itemMessage.setUploadState(ChatMessage.UploadState.SUCCESS);
    itemMessage.setDuration((int) item.getDuration());
    UserProfile quotedInfo = item.getOrigin();
    if (quotedInfo != null) {
      itemMessage.setForwardOrigin(
          Optional.of(
              new MessageConstants.OriginInfo(
                  quotedInfo.getUserId(),
                  quotedInfo.getUserName(),
                  quotedInfo.getUserName(),
                  quotedInfo.getAvatar(),
                  item.getOriginMessageId())));
    }
    // The emotion extra is copied from the item directly, while the single-message methods copy it
    // only when present.
    itemMessage.setEmotionExtra(item.getEmotionExtra());
    if (millis == -1) {
      itemMessage.setSeqId(seqId);
    } else if (seqId == -1) {
      itemMessage.setTimestamp(millis);
    } else {
      itemMessage.setSeqId(seqId);
      itemMessage.setTimestamp(millis);
    }
    itemMessage.setFileKey(item.getFileKey());
    return itemMessage;
  }

  /**
   * GIF message from a shared item, using the item path as both thumbnail and file, and the
   * current user with the default avatar as sender.
   */
  private static ChatMessage buildGifMessage(
      boolean isReceive, long millis, long seqId, ShareItem item) {
    ChatMessage itemMessage =
        new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
    itemMessage.setContentType(MessageContent.ContentType.GIF);
    itemMessage.setState(5);
    itemMessage.setSenderAvatar(AvatarUrlHelper.getDefaultAvatarUrl());
    itemMessage.setSenderId(AccountManager2.getInstance().getUserId());
    itemMessage.setStatus(MessageConstants.MessageStatus.SENDING);
    itemMessage.setForwardFlag(isReceive);
    String path = item.getPath();
    itemMessage.setThumbnailPath(path);
    itemMessage.setFilePath(path);
    itemMessage.setUploadState(ChatMessage.UploadState.SUCCESS);
    itemMessage.setEmotionExtra(item.getEmotionExtra());
    UserProfile quotedInfo = item.getOrigin();
    if (quotedInfo != null) {
      itemMessage.setForwardOrigin(
          Optional.of(
              new MessageConstants.OriginInfo(
                  quotedInfo.getUserId(),
                  quotedInfo.getUserName(),
                  quotedInfo.getUserName(),
                  quotedInfo.getAvatar(),
                  item.getOriginMessageId())));
    }
    if (millis == -1) {
      itemMessage.setSeqId(seqId);
    } else if (seqId == -1) {
      itemMessage.setTimestamp(millis);
    } else {
      itemMessage.setSeqId(seqId);
      itemMessage.setTimestamp(millis);
    }

    itemMessage.setFileKey(item.getFileKey());
    return itemMessage;
  }

  /**
   * Image message from a shared item; unlike the GIF builder it also copies the item's text.
   */
  private static ChatMessage buildImageMessage(
      boolean isReceive, long millis, long seqId, ShareItem item) {
    ChatMessage itemMessage =
        new ChatMessage(newMessageId()).setMessageType(MessageType.MESSAGE_TO);
    itemMessage.setContentType(MessageContent.ContentType.IMAGE);
    itemMessage.setState(5);
    itemMessage.setSenderAvatar(AvatarUrlHelper.getDefaultAvatarUrl());
    itemMessage.setSenderId(AccountManager2.getInstance().getUserId());
    itemMessage.setStatus(MessageConstants.MessageStatus.SENDING);
    itemMessage.setForwardFlag(isReceive);
    String path = item.getPath();
    itemMessage.setThumbnailPath(path);
    itemMessage.setText(item.getText());
    // The item path is turned into a URL, and DownloadManager is asked for the local path of that
    // URL.
    String imageUrl = AvatarUtils.toUrl(item.getPath());
    String localUrl = DownloadManager.getInstance().getLocalPath(imageUrl);
    itemMessage.setFilePath(path);
    itemMessage.setUploadState(ChatMessage.UploadState.SUCCESS);
    // With inJustDecodeBounds set, decodeFile reads only the image header into options, filling
    // outWidth and outHeight, and returns no bitmap.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(localUrl, options);
    itemMessage.setEmotionExtra(item.getEmotionExtra());
    UserProfile quotedInfo = item.getOrigin();
    if (quotedInfo != null) {
      itemMessage.setForwardOrigin(
          Optional.of(
              new MessageConstants.OriginInfo(
                  quotedInfo.getUserId(),
                  quotedInfo.getUserName(),
                  quotedInfo.getUserName(),
                  quotedInfo.getAvatar(),
                  item.getOriginMessageId())));
    }
    if (millis == -1) {
      itemMessage.setSeqId(seqId);
    } else if (seqId == -1) {
      itemMessage.setTimestamp(millis);
    } else {
      itemMessage.setSeqId(seqId);
      itemMessage.setTimestamp(millis);
    }
    // The file key comes from the item, as in the other shared-item builders.
    itemMessage.setFileKey(item.getFileKey());
    return itemMessage;
  }

}
