package com.lanvevo.ui.panel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;
import com.lanvevo.core.manager.MemberCacheManager;

import org.junit.Test;

import java.util.Arrays;

/** Kicking a member ("yxrommb/kck"): success and code 1005 drop the member from the room's cache. */
public class KickScreenTest {

    @Test
    public void successAnd1005RemoveTheMemberOtherFailuresKeepIt() {
        MemberCacheManager cache = MemberCacheManager.getInstance();
        cache.setMemberIds(40L, Arrays.asList(7L, 8L, 9L));

        kick(40L, 7L, 0);
        kick(40L, 8L, 1005);
        kick(40L, 9L, 3);

        assertFalse(cache.isMember(40L, 7L));
        assertFalse(cache.isMember(40L, 8L));
        assertTrue(cache.isMember(40L, 9L));
    }

    private static void kick(long roomId, long userId, int resultCode) {
        BaseMessage reply = new BaseMessage();
        reply.setResultCode(resultCode);
        new KickScreen(NoopMessageListener.getInstance(), new ResourceTuidInfo(roomId, userId)).onResponse(reply);
    }
}
