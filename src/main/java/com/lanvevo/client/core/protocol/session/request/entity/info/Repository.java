package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a RepositoryWrapper (an email to send to).
 */
public interface Repository {
}
