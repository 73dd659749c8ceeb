package com.lanvevo.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;
import com.lanvevo.app.net.api.service.parser.contact.MediaParser;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.f.o.a.b.b.a.wrapper.MediaTarget;
import com.lanvevo.facade.account.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Joining a group by link ("yxrommb/adj"): a forced reply drops the chat, a disabled one also drops
 * this user's membership, an enabled one replaces the members and shows the chat again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class AdjustScreenTest {

    @Test
    public void forcedReplyDropsTheChatAndDisabledReplyAlsoDropsTheMembership() throws Exception {
        long me = AccountManager2.getInstance().getUserId();
        CacheManager chats = CacheManager.getInstance();
        MemberCacheManager members = MemberCacheManager.getInstance();
        for (long chatId : new long[] {61L, 62L}) {
            chats.getOrCreate(chatId);
            members.setMemberIds(chatId, Arrays.asList(me, 5L));
        }

        adjust("{\"r\":0,\"data\":{\"rid\":61,\"frc\":true,\"en\":false}}");
        adjust("{\"r\":0,\"data\":{\"rid\":62,\"en\":false}}");

        assertFalse(chats.isCached(61L));
        assertTrue(members.isMember(61L, me));
        assertFalse(chats.isCached(62L));
        assertFalse(members.isMember(62L, me));
        assertTrue(members.isMember(62L, 5L));
    }

    @Test
    public void enabledReplyReplacesTheMembersAndShowsTheHiddenChat() throws Exception {
        CacheManager chats = CacheManager.getInstance();
        MemberCacheManager members = MemberCacheManager.getInstance();
        chats.getOrCreate(63L).setHidden(true);
        members.setMemberIds(63L, Arrays.asList(9L));

        adjust("{\"r\":0,\"data\":{\"rid\":63,\"en\":true,"
                + "\"ul\":[{\"uid\":5,\"tp\":0,\"unk\":\"Bo\",\"rmk\":\"\",\"pt\":\"\"}]}}");

        assertEquals("Bo", members.getMemberName(63L, 5L));
        assertFalse(members.isMember(63L, 9L));
        assertFalse(chats.getChatState(63L).isHidden());
    }

    private static void adjust(String reply) throws Exception {
        MediaTarget target = new MediaTarget(new HashOnlyInfo("hash"));
        MediaParser.parse(reply, target);
        new AdjustScreen(NoopMessageListener.getInstance(), new HashOnlyInfo("hash")).onResponse(target);
    }
}
