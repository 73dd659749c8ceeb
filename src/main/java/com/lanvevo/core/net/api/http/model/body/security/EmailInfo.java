package com.lanvevo.core.net.api.http.model.body.security;

import com.google.common.base.Optional;
import com.lanvevo.client.core.protocol.session.request.entity.info.Repository;

/**
 * The email address ("eml") to send to and, once the account bound it, the binding: when the
 * address was activated, absent while the activation mail is not confirmed.
 */
public class EmailInfo implements Repository {
    private final String email;
    private final Optional<Binding> binding;

    public EmailInfo(String email) {
        this(email, Optional.<Binding>absent());
    }

    public EmailInfo(String email, Optional<Binding> binding) {
        this.email = email;
        this.binding = binding;
    }

    public String getEmail() {
        return email;
    }

    public Optional<Binding> getBinding() {
        return binding;
    }

    /** The binding of the address to the account. */
    public static final class Binding {
        private final Optional<Long> activated;

        public Binding(Optional<Long> activated) {
            this.activated = activated;
        }

        /** When the address was activated. */
        public Optional<Long> getActivated() {
            return activated;
        }
    }
}
