package com.lanvevo.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.base.Optional;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;
import com.lanvevo.app.net.api.request.model.params.resource.GetGroupInviteInfoRequest;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceMidsInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUidsInfo;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;
import com.lanvevo.f.o.a.b.b.a.wrapper.GetGroupInviteInfoResponse;
import com.lanvevo.f.o.a.b.b.a.wrapper.MediaTarget;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.framework.protocol.chat.room.message.request.invite.SetGroupJoinableRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** Managing a group through GroupManager, as the group screens do, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class GroupJobsStandInTest {
    private static Account owner;
    private static Account bea;
    private static Account cid;
    private static Account dan;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        owner = StandInSession.register("13900000041", "Ann");
        bea = StandInSession.register("13900000042", "Bea");
        cid = StandInSession.register("13900000043", "Cid");
        dan = StandInSession.register("13900000044", "Dan");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theOwnerCreatesInvitesNamesAnAdminKicksAndAMemberLeaves() throws Exception {
        GroupManager groups = GroupManager.getInstance();
        StandInSession.signIn(owner);
        ContactTarget created = StandInSession.await(l -> groups.createGroup(l, new ResourceFullInfo(
                Optional.of(Arrays.asList(bea.uid, cid.uid)), Optional.absent(), Optional.of("Team"), Optional.absent())));
        assertTrue(created.isSuccess());
        long rid = created.getId();
        assertTrue(rid > 0);

        assertTrue(send(l -> groups.inviteMembers(l,
                new ResourceMidsInfo(rid, Optional.of(Collections.singletonList(dan.uid)), Optional.absent()))));
        assertTrue(send(l -> groups.addGroupManagers(l, new ResourceUidsInfo(rid, Collections.singletonList(bea.uid)))));
        assertTrue(groups.isAdmin(rid, bea.uid));
        assertTrue(send(l -> groups.kickOutMembers(l, new ResourceTuidInfo(rid, cid.uid))));
        assertEquals(cid.uid, groups.getDeletedMembers(rid).get(0).getUserId());

        StandInSession.signIn(dan);
        BaseMessage refused = StandInSession.await(l -> groups.kickOutMembers(l, new ResourceTuidInfo(rid, bea.uid)));
        assertFalse(refused.isSuccess());
        assertEquals(1, groups.getDeletedMembers(rid).size());
        assertTrue(send(l -> groups.exitGroup(l, new ExitGroupRequest(rid))));
        BaseMessage gone = StandInSession.await(l -> groups.exitGroup(l, new ExitGroupRequest(rid)));
        assertFalse(gone.isSuccess());
    }

    @Test
    public void aMemberJoinsByTheInviteLinkAndIsMutedAndUnmuted() throws Exception {
        GroupManager groups = GroupManager.getInstance();
        StandInSession.signIn(owner);
        ContactTarget created = StandInSession.await(l -> groups.createGroup(l, new ResourceFullInfo(
                Optional.of(Collections.singletonList(bea.uid)), Optional.absent(), Optional.of("Club"), Optional.absent())));
        long rid = created.getId();
        GetGroupInviteInfoResponse link = StandInSession.await(l -> groups.send(l, new GetGroupInviteInfoRequest(rid)));
        assertFalse(link.getHash().isEmpty());
        assertTrue(send(l -> groups.send(l, new SetGroupJoinableRequest(rid, true))));

        StandInSession.signIn(dan);
        assertFalse(send(l -> groups.joinGroup(l, new HashOnlyInfo(link.getHash() + "x"))));
        MediaTarget joined = StandInSession.await(l -> groups.joinGroup(l, new HashOnlyInfo(link.getHash())));
        assertEquals(rid, joined.getEvent().getId());
        assertEquals(3, joined.getEvent().getItems().get().size());

        StandInSession.signIn(owner);
        assertTrue(send(l -> groups.muteMember(l, rid, dan.uid, 60000L)));
        assertTrue(groups.isMuted(rid, dan.uid));
        assertTrue(send(l -> groups.unmuteMember(l, rid, dan.uid)));
        assertFalse(groups.isMuted(rid, dan.uid));
    }

    private static boolean send(java.util.function.Consumer<com.app.messenger.core.sdk.service.message.MessageListener> call)
            throws InterruptedException {
        return StandInSession.<BaseMessage>await(call).isSuccess();
    }
}
