package com.core.domain.service.codec.contact;

import com.chat.client.model.user.Contact;
import com.d.b.b.a.o.json.JsonException;

import java.util.Collection;
import java.util.Map;

/**
 * Turns contacts into the text the local store keeps, and back.
 */
public interface UserCodec {

    Contact decode(String s) throws JsonException;

    /** Each contact's text, by contact id. */
    Map<Long, String> encodeAll(Collection<? extends Contact> users);

    String encode(Contact contact);
}
