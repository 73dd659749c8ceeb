/*
 * Content message for audio: besides what ContentMessage keeps, it holds the media key as its
 * audio URL, a transcript and a duration in seconds, and it reports the AUDIO type.
 */
package com.lanvevo.chat.message;

public final class AudioMessage extends ContentMessage {

  @Override
  public MessageType getType() {
    return MessageType.AUDIO;
  }

  public AudioMessage(
    final long id,
    final long localId,
    final String senderId,
    final String content,
    final long timestamp,
    final String extra,
    final String mediaKey,
    final String transcript,
    final int durationSeconds,
    final String summary) {
    // localId becomes ContentMessage's messageId, and summary goes last.
    super(id, localId, senderId, content, timestamp, extra, summary);
    // The media key is stored as the audio url.
    audioUrl = mediaKey;
    this.transcript = transcript;
    this.durationSeconds = durationSeconds;
  }

  public String getTranscript() {
    return transcript;
  }

  /**
   * Whole seconds as an int, as given; nothing here checks the range.
   */
  public int getDurationSeconds() {
    return durationSeconds;
  }

  public String getAudioUrl() {
    return audioUrl;
  }

  private final int durationSeconds;

  private final String audioUrl;

  private final String transcript;
}
