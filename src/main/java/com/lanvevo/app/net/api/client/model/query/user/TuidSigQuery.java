package com.lanvevo.app.net.api.client.model.query.user;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * A user whose profile is asked for, with the signature (access hash) that lets this client see it;
 * an empty signature is left out.
 */
public class TuidSigQuery {

    private final long tuid;
    private final String tsig;

    public TuidSigQuery(long tuid, String tsig) {
        this.tuid = tuid;
        this.tsig = tsig;
    }

    public String getTuid() {
        return String.valueOf(tuid);
    }

    public Optional<String> getTsig() {
        return Optional.fromNullable(Strings.emptyToNull(tsig));
    }
}
