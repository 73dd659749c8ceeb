package com.lanvevo.app.net.api.client.model.response.user;

import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.chat.client.model.user.LocalPathUtils;
import com.chat.client.data.remote.sync.conversation.ServerUserData;
import com.chat.client.model.user.Contact;
import com.lanvevo.app.builder.contact.ContactFactory;
import com.lanvevo.app.net.api.client.model.query.user.HashQuery;
import com.lanvevo.f.o.a.b.b.a.l.UserProfileListener;
import com.lanvevo.facade.protocol.message.body.rpc.response.user.SingleUserResult;

import java.util.ArrayList;
import java.util.List;

/** The reply to a lookup of a user by the hash of the invitation ("yxuser/getinha"). */
public final class InhaInfoResponse extends SingleUserResult implements UserProfileListener {

    private final HashQuery query;
    private ServerUserData profile;

    public InhaInfoResponse(HashQuery query) {
        this.query = query;
    }

    public HashQuery getQuery() {
        return query;
    }

    @Override
    public void setUserProfile(ServerUserData profile) {
        this.profile = profile;
        setUser(new ServerMetooUserData(profile.getUserId(), profile.getUserType(),
                new LocalPathUtils(profile.getName().getName(), profile.getName().getPinyin(), profile.getName().getSortKey()),
                profile.getPortrait(), profile.getSignature(), profile.getUsername(), profile.getDescription(),
                profile.getMobileEncrypted()));
    }

    public ServerUserData getProfile() {
        return profile;
    }

    /** The user of the reply as a contact to store; none before a reply is read. */
    public List<Contact> getContacts() {
        List<Contact> contacts = new ArrayList<Contact>();
        if (profile != null) {
            Contact contact = ContactFactory.create(profile.getUserId(), profile.getUserType());
            if (profile.getName() != null) {
                contact.setNickname(profile.getName().getName());
            }
            contact.setPortrait(profile.getPortrait());
            contact.setSignature(profile.getSignature());
            contact.setUsername(profile.getUsername());
            contacts.add(contact);
        }
        return contacts;
    }
}
