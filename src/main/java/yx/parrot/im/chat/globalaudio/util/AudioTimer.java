/*
 * Singleton one-second ticker that counts the elapsed seconds of a global audio talk and reports
 * each count to registered listeners. start schedules the first tick through ThreadUtils after one
 * second. Each tick increments the count, posts listener notification, reschedules itself while
 * running, and stops the timer once GlobalAudioController is no longer active. stop resets the
 * count to zero.
 */
package yx.parrot.im.chat.globalaudio.util;

import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;

public class AudioTimer {

    public boolean enabled = false;
    public int elapsedSeconds;

    private boolean running = false;
    private List<TickListener> listeners = new ArrayList<>();
    private boolean paused = false;

    private AudioTimer() {
    }

    public static AudioTimer getInstance() {
        return InstanceHolder.instance;
    }

    public boolean getPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    private static class InstanceHolder {
        public static final AudioTimer instance = new AudioTimer();
    }

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            ThreadUtils.post(() -> notifyListeners());
            // Removing before reposting keeps a single tick pending, so the count advances once
            // per second.
            ThreadUtils.removeCallbacks(tickTask);
            if (running) {
                ThreadUtils.postDelayed(tickTask, 1000L);
            }
            if (!GlobalAudioController.getInstance().isActive()) {
                stop();
            }
        }
    };

    public void start() {
        // Ignored while running, so a second start neither resets the count nor doubles the tick
        // rate.
        if (!running) {
            running = true;
            ThreadUtils.removeCallbacks(tickTask);
            ThreadUtils.postDelayed(tickTask, 1000L);
        }
    }

    public void stop() {
        running = false;
        elapsedSeconds = 0;
        ThreadUtils.removeCallbacks(tickTask);
    }

    public boolean isRunning() {
        return running;
    }

    public void addListener(TickListener listener) {
        // A listener added twice is still notified only once per tick.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        if (listeners.isEmpty()) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTick(elapsedSeconds);
        }
    }

    public interface TickListener {
        void onTick(int elapsedSeconds);
    }
}
