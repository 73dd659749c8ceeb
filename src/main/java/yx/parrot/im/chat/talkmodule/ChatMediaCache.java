package yx.parrot.im.chat.talkmodule;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.chat.MediaRegion;

/**
 * Short-lived state of the open chat shared between its screens: the screen rectangles of the
 * pictures the photo viewer opens from, and the bot command and input text being sent.
 */
public final class ChatMediaCache {

    private static final ChatMediaCache INSTANCE = new ChatMediaCache();

    private final Map<String, Rect> rects = new HashMap<>();
    private String currentCommand;
    private String inputText;

    private ChatMediaCache() {
    }

    public static ChatMediaCache getInstance() {
        return INSTANCE;
    }

    /** Replaces the remembered rectangles with the given ones. */
    public synchronized void setRegions(List<MediaRegion> regions) {
        rects.clear();
        addRegions(regions);
    }

    /** Replaces the rectangles with those of the pictures visible in a grid. */
    public synchronized void setVisibleRegions(List<MediaRegion> regions) {
        setRegions(regions);
    }

    private void addRegions(List<MediaRegion> regions) {
        if (regions == null) {
            return;
        }
        for (MediaRegion region : regions) {
            if (region != null && region.getKey() != null && region.getRect() != null) {
                rects.put(region.getKey(), new Rect(region.getRect()));
            }
        }
    }

    /** The rectangle of the picture; an empty one when it is not on screen. */
    public synchronized Rect getRect(String key) {
        Rect rect = rects.get(key);
        return rect == null ? new Rect() : new Rect(rect);
    }

    public String getCurrentCommand() {
        return currentCommand;
    }

    public void setCurrentCommand(String command) {
        this.currentCommand = command;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    /** Forgets the rectangles. */
    public synchronized void reset() {
        rects.clear();
    }

    /** Forgets everything, when the chat closes. */
    public synchronized void clear() {
        rects.clear();
        currentCommand = null;
        inputText = null;
    }
}
