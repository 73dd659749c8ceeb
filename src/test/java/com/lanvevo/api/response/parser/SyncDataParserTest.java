package com.lanvevo.api.response.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.client.core.api.params.ParamsFactory;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.group.GroupChat;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;

import org.junit.Test;

/** The sync job ("HM" reply): the "rich" section keeps the group chats only; absent sections stay absent. */
public class SyncDataParserTest {

    @Test
    public void groupSectionKeepsOnlyGroupChats() throws Exception {
        HelloMessage hello = new SyncDataParser().parseResponse(ParamsFactory.parseParams(
                "{\"rich\":{\"\":[{\"\":2,\"rid\":5,\"rn\":\"Team\"},{\"\":1,\"rid\":6}]}}"));

        ImmutableList<GroupChat> groups = hello.getGroups().get().getGroupChats().get();
        assertEquals(1, groups.size());
        assertEquals(5L, groups.get(0).getGroupId());
        assertEquals("Team", groups.get(0).getName());
        assertFalse(hello.getUsers().isPresent());
        assertFalse(hello.getChatCursors().isPresent());
    }
}
