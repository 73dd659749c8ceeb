package com.lanvevo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.core.network.api.protocol.model.entity.account.SafePhoneRequest;
import com.lanvevo.facade.manager.RequestManager;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.CreateTransferRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** The wallet: the account ("account/get"), its pay password ("account/set_pwd") and a transfer ("trans/create"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class WalletStandInTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000101", "Ann");
        bea = StandInSession.register("13900000102", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aPayPasswordIsSetAndATransferBeyondTheBalanceMovesNothing() throws Exception {
        StandInSession.signIn(ann);
        AccountInfoResponse before = account(ann);
        assertEquals(ann.uid, before.getId());
        assertEquals("Ann", before.getName());
        assertEquals("false", before.getHasPassword());

        assertTrue(StandInSession.await(l -> new SetPwdRequest(l,
                new SafePhoneRequest(String.valueOf(ann.uid), "", "123456", "13900000101")).dispatchResult()).isSuccess());
        assertEquals("true", account(ann).getHasPassword());

        assertFalse(transfer("654321").isSuccess());
        assertFalse(transfer("123456").isSuccess());
        assertEquals(0L, account(ann).getBalance());
        StandInSession.signIn(bea);
        assertEquals(0L, account(bea).getBalance());
    }

    private static AccountInfoResponse account(Account account) throws InterruptedException {
        return StandInSession.await(l -> new GetAccountRequest(l,
                new AccountInfoRequest(String.valueOf(account.uid), account.uid)).dispatchResult());
    }

    private static BaseMessage transfer(String password) throws InterruptedException {
        return StandInSession.await(l -> RequestManager.getInstance().sendRequest(l, new CreateTransferRequest(
                ann.uid, "test", "device", ann.token, 100L, bea.uid, "Bea", password, "for lunch")));
    }
}
