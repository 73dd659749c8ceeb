package yx.parrot.im.player.media;

import android.view.View;

import yx.parrot.im.chat.ChatMessage;

/** What the video screen plays and saves, handed over before it starts. */
public final class VideoPlayData {

    private static String path;
    private static boolean local;
    private static View saveView;
    private static View imageView;
    private static ChatMessage chatMessage;

    private VideoPlayData() {
    }

    public static String getPath() {
        return path;
    }

    public static void setPath(String value) {
        path = value;
    }

    public static boolean isLocal() {
        return local;
    }

    public static void setLocal(boolean value) {
        local = value;
    }

    public static View getSaveView() {
        return saveView;
    }

    public static void setSaveView(View value) {
        saveView = value;
    }

    public static View getImageView() {
        return imageView;
    }

    public static void setImageView(View value) {
        imageView = value;
    }

    public static ChatMessage getChatMessage() {
        return chatMessage;
    }

    public static void setChatMessage(ChatMessage value) {
        chatMessage = value;
    }
}
