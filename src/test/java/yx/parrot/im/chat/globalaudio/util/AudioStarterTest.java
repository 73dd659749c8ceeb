package yx.parrot.im.chat.globalaudio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.globalaudio.event.AudioStartEvent;
import yx.parrot.im.event.EventBus2;

/** Starting a call takes the audio and tells the screens, once, that audio is on. */
@RunWith(RobolectricTestRunner.class)
public class AudioStarterTest {

    private final List<AudioStartEvent> events = new ArrayList<>();

    @Subscribe
    public void onAudioStart(AudioStartEvent event) {
        events.add(event);
    }

    @Test
    public void startAnnouncesThatAudioIsOn() {
        EventBus2.getInstance().register(this);
        try {
            AudioStarter.start();
        } finally {
            EventBus2.getInstance().unregister(this);
        }
        assertEquals(1, events.size());
        assertTrue(events.get(0).getEnabled());
    }
}
