package com.chat.app.data.codec.message.content.custom.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.d.a.l.b.c.a.card.ContactCard;
import com.d.a.l.b.c.a.card.GroupCard;
import com.google.common.collect.ImmutableList;

import org.junit.Test;

/** Shared group and contact cards are stored as JSON and read back unchanged. */
public class CardCodecsTest {

    @Test
    public void aGroupCardKeepsItsNameNoticeAndMembersInOrder() throws Exception {
        GroupCard card = new GroupCard(7L, "Friends", "be nice", null, ImmutableList.of(
                new GroupCard.GroupMember("u1", "Ann"), new GroupCard.GroupMember("u2", null)));

        GroupCard read = ChatRoomCodec.decode(ChatRoomCodec.encode(card).toString());

        assertEquals(7L, read.getGroupId());
        assertEquals("Friends", read.getGroupName());
        assertEquals("be nice", read.getOptionalNotice().get());
        assertFalse(read.getOptionalAvatar().isPresent());
        assertEquals(2, read.getMembers().size());
        assertEquals("u1", read.getMembers().get(0).getUserId());
        assertEquals("Ann", read.getMembers().get(0).getOptionalNickname().get());
        assertFalse(read.getMembers().get(1).getOptionalNickname().isPresent());
    }

    @Test
    public void aContactCardKeepsEachFieldInItsPlace() throws Exception {
        ContactCard card = new ContactCard("u9", "Bob", "http://h/b.png");

        ContactCard read = ProfileCodec.decode(ProfileCodec.encode(card).toString());

        assertEquals("u9", read.getUserId());
        assertEquals("Bob", read.getDisplayName());
        assertEquals("http://h/b.png", read.getAvatarUrl());
    }
}
