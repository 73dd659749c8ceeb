package com.lanvevo.facade.protocol.group.event.notify.member.update;

import com.google.common.base.Optional;

/**
 * MemberUpdateEvent.
 */
public class MemberUpdateEvent {
    public Optional<Object> getUpdates() {
        return Optional.absent();
    }
}
