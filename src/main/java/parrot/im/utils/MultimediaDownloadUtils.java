/*
 * Builds DownloadManager.MultimediaMessageInfo records for file, audio, video, image and GIF
 * messages whose required fields are not all present. Each getter derives a content type, creates
 * the info first, and returns it only when that type's check fails; otherwise it returns
 * Optional.absent(). isCachedImagePath supports the VIDEO check by looking for a path in the
 * download cache, or for a .jpg file beside it.
 */
package parrot.im.utils;

import com.core.common.util.lang.text.TextUtil;
import com.core.model.messaging.message.attachment.FileAttachment;
import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.lanvevo.file.download.cache.DownloadCache;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.http.DownloadManager;

public class MultimediaDownloadUtils
{
    // Present only while one of the parts the content type needs is missing.
    public static Optional<DownloadManager.MultimediaMessageInfo> getMultimediaInfo(FileAttachment headerInfo, long startTime, ChatType sourceType)
    {
        // A null header gives absent.
        if (headerInfo != null)
        {
            MessageContent.ContentType type;
            // Only names that FileUtils.isMp3File accepts count as audio; every other name is
            // treated as a plain file.
            if (FileUtils.isMp3File(headerInfo.getFileName())) {
                type = MessageContent.ContentType.AUDIO_FILE;
            } else {
                type = MessageContent.ContentType.FILE;
            }
            // The third info field here is the chat type's value, while
            // getMultimediaInfoFromMessage passes the message status value in that place.
            Optional<DownloadManager.MultimediaMessageInfo> result = Optional.of(new DownloadManager.MultimediaMessageInfo(startTime, headerInfo.getClientId(), sourceType.getValue(), type.getValue()));
            switch (type) {
                case FILE:
                    if (!headerInfo.getTimestamp().isPresent())
                        return result;
                    break;
                case AUDIO_FILE:
                    // Audio is complete only when caption, summary and priority are all present;
                    // if any one is missing, the info is returned.
                    if ((headerInfo.getCaption().isPresent()) && (headerInfo.getSummary().isPresent()) && (headerInfo.getPriority().isPresent()))
                        break;
                    return result;
                default:
                    break;
            }
        }

        return Optional.absent();
    }



    public static boolean isCachedImagePath(String path)
    {
        // An empty path counts as cached, so it does not make the VIDEO check fail.
        if (TextUtil.isEmpty(path)) {
            return true;
        }

        if (!DownloadCache.getInstance().contains(path)) {
            // When the cache lacks the path, a file at the same path with its extension text
            // replaced by ".jpg" also counts. String.replace swaps every occurrence of that text,
            // not only the ending.
            return FileUtils.isFileAvailable(path.replace(StringUtils.getFileExtension(path), ".jpg"));
        }

        return true;
    }

    // Present only while one of the parts the content type needs is missing.
    public static Optional<DownloadManager.MultimediaMessageInfo> getMultimediaInfoFromMessage(ChatMessage currentMessage) {
        if (currentMessage != null)
        {
            MessageContent.ContentType type = currentMessage.getTextType();
            // Without a content type or a status the info cannot be built, so absent is returned.
            if ((type == null) || (currentMessage.getStatus() == null)) {
                return Optional.absent();
            }
            Optional<DownloadManager.MultimediaMessageInfo> result = Optional.of(new DownloadManager.MultimediaMessageInfo(currentMessage.getStartTime(), currentMessage.getClientId(), currentMessage.getStatus().getValue(), currentMessage.getTextType().getValue()));
            switch (type) {
                case FILE:
                    if (!currentMessage.getTimestamp().isPresent())
                        return result;
                    break;
                case AUDIO_FILE:
                    if ((currentMessage.getCaption().isPresent()) && (currentMessage.getSummary().isPresent()) && (currentMessage.getPriority().isPresent()))
                        break;
                    return result;
                case VIDEO:
                    // Video is complete only when quote, badge and deadline are present and the
                    // channel path passes isCachedImagePath.
                    if ((currentMessage.getQuote().isPresent()) && (currentMessage.getBadge().isPresent()) && (currentMessage.getDeadline().isPresent()) && (isCachedImagePath(currentMessage.getChannel())))
                        break;
                    return result;
                case IMAGE:
                    // IMAGE and GIF need only a quote to count as complete.
                    if (!currentMessage.getQuote().isPresent())
                        return result;
                    break;
                case GIF:
                    if (!currentMessage.getQuote().isPresent())
                        return result;
                    break;
                // Other content types never yield info.
                default:
                    break;
            }
        }

        return Optional.absent();
    }
}
