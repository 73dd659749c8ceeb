package com.chat.message.codec.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.d.a.c.e.b.c.a.call.AudioChatEnd;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.d.a.l.b.c.a.callevent.UnknownCallEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Call events are stored with their type and, for an ended call, its duration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallEventCodecTest {

    @Test
    public void anEndedAudioChatReadsBackWithItsDuration() throws Exception {
        String json = new DurationEncoder().encode(new AudioChatEnd(95L)).toString();

        AudioChatEndEvent event = (AudioChatEndEvent) ContentParser.parse(json);

        assertEquals(95L, event.getTimestamp());
    }

    @Test
    public void anEmptyOrUnknownTypeReadsAsTheUnknownEvent() throws Exception {
        assertSame(UnknownCallEvent.instance, ContentParser.parse(""));
        assertSame(UnknownCallEvent.instance, ContentParser.parse("{\"tp\":9999}"));
    }
}
