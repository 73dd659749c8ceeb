package com.core.base.network.api.runtime;

import java.util.UUID;

/**
 * A component of the client's runtime; it gives out the ids of new call sessions.
 */
public class RuntimeComponent {
    private final IdGenerator idGenerator = new IdGenerator();

    public IdGenerator getIdGenerator() {
        return idGenerator;
    }

    /** Makes ids no other session of any device has: random UUIDs without dashes. */
    public static final class IdGenerator {

        public String nextId() {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
