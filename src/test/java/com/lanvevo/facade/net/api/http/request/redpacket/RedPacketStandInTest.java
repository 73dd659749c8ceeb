package com.lanvevo.facade.net.api.http.request.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.core.network.api.protocol.model.entity.account.SafePhoneRequest;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketRecvQuery;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSendResponse;
import com.lanvevo.facade.net.model.server.packet.request.wallet.SendRedPacketRequest;
import com.lanvevo.facade.protocol.packet.biz.impl.request.redpacket.RedPacketDetailRequest;
import com.lanvevo.facade.protocol.packet.biz.impl.response.redpacket.RedPacketDetailResponse;
import com.lanvevo.wallet.GetAccountRequest;
import com.lanvevo.wallet.SetPwdRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** A group red packet: paid from the sender's balance ("redpkt/send"), grabbed once a member ("redpkt/recv"), its records ("redpkt/get"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class RedPacketStandInTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000121", "Ann");
        bea = StandInSession.register("13900000122", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aRandomPacketOfTwoSharesPaysOneShareToAMemberOnce() throws Exception {
        StandInSession.signIn(ann);
        StandInServer.credit(ann.uid, 1000);
        assertTrue(StandInSession.await(l -> new SetPwdRequest(l,
                new SafePhoneRequest(String.valueOf(ann.uid), "", "123456", "13900000121")).dispatchResult()).isSuccess());
        ContactTarget group = StandInSession.await(l -> GroupManager.getInstance().createGroup(l, new ResourceFullInfo(
                Optional.of(Collections.singletonList(bea.uid)), Optional.absent(), Optional.of("Lunch"), Optional.absent())));
        long rid = group.getId();

        assertFalse(send(rid, "654321").isSuccess());
        assertEquals(1000L, balance(ann));
        RedPacketSendResponse sent = send(rid, "123456");
        assertTrue(sent.isSuccess());
        assertEquals(700L, balance(ann));

        StandInSession.signIn(bea);
        RedPacketRecvQuery grab = new RedPacketRecvQuery(sent.getRedPacketId());
        assertTrue(StandInSession.await(l -> new RedPacketRecvRequest(l, grab).execute()).isSuccess());
        assertFalse(StandInSession.await(l -> new RedPacketRecvRequest(l, grab).execute()).isSuccess());

        RedPacketDetailResponse detail = StandInSession.await(l -> MessageSender.getInstance().requestRedPacketDetail(l,
                new RedPacketDetailRequest(sent.getRedPacketId(), "", 10)));
        assertEquals(ann.uid, detail.getSenderId());
        assertEquals(1, detail.getRecords().size());
        RedPacketDetailResponse.Record share = detail.getRecords().get(0);
        assertEquals(bea.uid, share.getUserId());
        assertTrue(share.getAmount() >= 1 && share.getAmount() < 300);
        assertEquals(share.getAmount(), balance(bea));
    }

    private static RedPacketSendResponse send(long rid, String password) throws InterruptedException {
        return StandInSession.await(l -> MessageSender.getInstance().sendRedPacket(l, new SendRedPacketRequest(ann.uid,
                ann.uid, "", password, 2, "", "CNY", 300, 2, 0, "luck", "", "", 2, 0, "", "", rid, 2, rid)));
    }

    private static long balance(Account account) throws InterruptedException {
        AccountInfoResponse info = StandInSession.await(l -> new GetAccountRequest(l,
                new AccountInfoRequest(String.valueOf(account.uid), account.uid)).dispatchResult());
        return info.getBalance();
    }
}
