package com.lanvevo.core.network.api.http.request.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.core.network.api.http.data.outbound.search.ResultSource;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MemberUpdate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** A friend request ("yxct/app"), the receiver's list of them ("yxct/getapl") and its acceptance ("yxct/aore"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class FriendApplicationStandInTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000071", "Ann");
        bea = StandInSession.register("13900000072", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void anAcceptedRequestMakesTheTwoContacts() throws Exception {
        assertTrue(beaApplies().isSuccess());

        StandInSession.signIn(ann);
        ContactApplyData received = StandInSession.await(l -> ContactFacade.getInstance().loadApplyList(l, 1));
        assertEquals(1, received.getApplyList().size());
        ContactApplyData.ContactApplyInfo apply = received.getApplyList().get(0);
        assertEquals(bea.uid, apply.getUserId());
        assertEquals("Bea", apply.getNickname());
        assertEquals("hi Ann", apply.getApplyMessage());
        assertEquals(ContactSource.SourceType.USERNAME, apply.getApplyChannels().get(0).getSourceType());

        BaseMessage accepted = StandInSession.await(l -> new YxctAoreRequest(l,
                new ResultSource(apply.getApplyId(), ResultSource.Result.ACCEPT, "")).createRequest());
        assertTrue(accepted.isSuccess());
        assertEquals(30, beaApplies().getResultCode());
    }

    private static BaseMessage beaApplies() throws InterruptedException {
        StandInSession.signIn(bea);
        return StandInSession.await(l -> new ContactApplyRequest(l,
                new MemberUpdate(ann.uid, ContactSource.SourceType.USERNAME, "hi Ann", "")).createRequest());
    }
}
