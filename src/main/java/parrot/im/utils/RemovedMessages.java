package parrot.im.utils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Uuids of messages deleted while their chat was not open; the chat removes the rows when it
 * comes back to the front.
 */
public final class RemovedMessages {

    public static final Set<String> pendingUuids = Collections.synchronizedSet(new LinkedHashSet<String>());

    private RemovedMessages() {
    }

    public static void add(String uuid) {
        if (uuid != null) {
            pendingUuids.add(uuid);
        }
    }
}
