/*
 * Converts media messages into an immutable list of stored image and video records, skipping each
 * message whose media type is neither image nor video. convertAll drives the loop, convertIfMedia
 * picks a builder by media type, and both builders copy the shared message fields plus the read
 * time and the quote JSON from convertExtra. A missing read time is stored as -1.
 */
package com.lanvevo.app.data.mapper.message.local.content;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.im.sdk.client.model.message.content.ImageRecord;
import com.im.sdk.client.model.message.content.MediaRecord;
import com.im.sdk.client.model.message.content.VideoRecord;
import com.im.sdk.domain.message.content.ImageMessage;
import com.im.sdk.domain.message.content.MediaMessage;
import com.im.sdk.domain.message.content.VideoMessage;
import com.lanvevo.app.util.OptionalTimes;

import java.util.ArrayList;
import java.util.List;

public final class MediaMessageConverter extends ExtraJsonConverter {

    /**
     * Keeps the input order of the converted messages; an empty input list gives an empty
     * immutable list.
     */
    public static ImmutableList<MediaRecord> convertAll(List<MediaMessage> messages) {
        List<MediaRecord> list = new ArrayList<>();
        for (MediaMessage message : messages) {
            Optional<? extends MediaRecord> media = convertIfMedia(message);
            if (media.isPresent()) {
                list.add(media.get());
            }
        }
        return ImmutableList.copyOf(list);
    }

    private static Optional<? extends MediaRecord> convertIfMedia(MediaMessage message) {
        Optional<? extends MediaRecord> media;
        // Each case casts to the concrete message class, so the reported media type must match the
        // runtime class or the cast throws ClassCastException.
        switch (message.getMediaType()) {
            case IMAGE:
                ImageRecord image = convertImage((ImageMessage) message);
                media = Optional.of(image);
                break;
            case VIDEO:
                VideoRecord video = convertVideo((VideoMessage) message);
                media = Optional.of(video);
                break;
            // Any other media type gives absent, and convertAll then leaves that message out
            // instead of failing.
            default:
                media = Optional.absent();
                break;
        }
        return media;
    }

    private static ImageRecord convertImage(ImageMessage image) {
        // An absent read time from readTimeOf is written as -1 below.
        Optional<Long> readAt = OptionalTimes.readTimeOf(image.getReadStatus());
        String extra = convertExtra(image);
        // A missing local path is stored as null through orNull.
        return new ImageRecord(image.getMessageId(),
                image.getReferenceId(),
                image.getSender().getId(),
                image.getSentAt(),
                image.getChatId(),
                image.getState(),
                readAt.or(-1L),
                extra,
                image.getLocalPath().orNull(),
                image.getFileName());
    }

    private static VideoRecord convertVideo(VideoMessage video) {
        Optional<Long> readAt = OptionalTimes.readTimeOf(video.getReadStatus());
        String extra = convertExtra(video);
        // Unlike the image builder, this one passes the thumbnail, and it passes the local path as
        // returned, without unwrapping it.
        return new VideoRecord(video.getMessageId(),
                video.getReferenceId(),
                video.getSender().getId(),
                video.getSentAt(),
                video.getChatId(),
                video.getState(),
                readAt.or(-1L),
                extra,
                video.getThumbnail(),
                video.getLocalPath(),
                video.getFileName());
    }
}
