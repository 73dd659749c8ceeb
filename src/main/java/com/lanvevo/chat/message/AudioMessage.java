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
    final String title,
    final long timestamp,
    final String cursor,
    final String mediaKey,
    final String transcript,
    final int extra,
    final String summary) {
    // summary takes the base's last slot, so getSummary returns it.
    super(id, localId, senderId, title, timestamp, cursor, summary);
    // The media key is stored as the audio url. extra becomes the value returned by
    // getDurationSeconds.
    audioUrl = mediaKey;
    this.transcript = transcript;
    durationSeconds = extra;
  }

  public String getTranscript() {
    return transcript;
  }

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
