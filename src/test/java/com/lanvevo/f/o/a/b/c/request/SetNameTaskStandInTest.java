package com.lanvevo.f.o.a.b.c.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.client.model.query.user.UnTypeQuery;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;
import com.lanvevo.core.net.api.http.model.request.account.UserNameRequest;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.message.body.common.search.SearchRequestType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** Setting a unique user name ("yxuser/setname") and finding a user by it ("yxuser/schusrn"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class SetNameTaskStandInTest {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerUsers() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000051", "Ann");
        bea = StandInSession.register("13900000052", "Bea");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aUserNameIsFoundByOthersAndCannotBeTakenTwice() throws Exception {
        ContactManager contacts = ContactManager.getInstance();
        StandInSession.signIn(ann);
        BaseMessage set = StandInSession.await(l -> contacts.updateUserName(l, new UserNameRequest("ann_1")));
        assertTrue(set.isSuccess());

        StandInSession.signIn(bea);
        UserSearchResult found = StandInSession.await(l -> contacts.searchUser(l,
                new UnTypeQuery(SearchRequestType.Query.Match.EXACT_SEARCH, "ANN_1")));
        assertEquals(1, found.getItems().size());
        assertEquals(ann.uid, found.getItems().get(0).getUserId());
        assertEquals("Ann", found.getItems().get(0).getName());

        BaseMessage taken = StandInSession.await(l -> contacts.updateUserName(l, new UserNameRequest("ann_1")));
        assertFalse(taken.isSuccess());
    }
}
