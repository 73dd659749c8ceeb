package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.base.Optional;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.core.net.api.http.model.request.account.GetBlacklistRequest;
import com.lanvevo.f.o.a.b.b.a.settings.PresenceHolder;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** Blocking a user ("yxuser/edblc"): a blocked user cannot pull the blocker into a group until unblocked, and the fetched blacklist ("yxuser/getblc") holds the blocked contact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class EditBlacklistTaskStandInTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000061", "Ann");
        bea = StandInSession.register("13900000062", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aBlockedUserCannotAddTheBlockerToAGroupUntilUnblocked() throws Exception {
        assertTrue(blacklist(EditBlacklistRequest.Type.ADD_TO_BLACKLIST).isSuccess());
        assertTrue(beaCreatesAGroupWithAnn().isExistsBlack());

        assertTrue(blacklist(EditBlacklistRequest.Type.REMOVE_FROM_BLACKLIST).isSuccess());
        assertFalse(beaCreatesAGroupWithAnn().isExistsBlack());
    }

    @Test
    public void theFetchedBlacklistHoldsTheBlockedContact() throws Exception {
        StandInSession.befriend(ann, bea);
        StandInSession.startApp(ann);
        Screens.waitFor(() -> UserManager.getInstance().findById(bea.uid).isPresent());
        assertTrue(blacklist(EditBlacklistRequest.Type.ADD_TO_BLACKLIST).isSuccess());
        PresenceHolder fetched = StandInSession.await(l -> new GetBlacklistTask(l, new GetBlacklistRequest("1")).run());
        assertTrue(blacklist(EditBlacklistRequest.Type.REMOVE_FROM_BLACKLIST).isSuccess());
        assertEquals(bea.uid, fetched.getPendingRequests().get(0).getId());
    }

    private static BaseMessage blacklist(EditBlacklistRequest.Type type) throws InterruptedException {
        StandInSession.signIn(ann);
        return StandInSession.await(l -> ContactManager.getInstance().updateBlacklist(l,
                new EditBlacklistRequest(Collections.singletonList(bea.uid), type)));
    }

    private static ContactTarget beaCreatesAGroupWithAnn() throws InterruptedException {
        StandInSession.signIn(bea);
        return StandInSession.await(l -> GroupManager.getInstance().createGroup(l, new ResourceFullInfo(
                Optional.of(Collections.singletonList(ann.uid)), Optional.absent(), Optional.of("G"), Optional.absent())));
    }
}
