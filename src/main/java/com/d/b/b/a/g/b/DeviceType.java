package com.d.b.b.a.g.b;

/**
 * The daily quiet period of the notification settings: from a start time to an end time. The
 * default one (no quiet period set) is empty.
 */
public interface DeviceType {

    /** True for the default setting, where the user never set a quiet period. */
    boolean isDefault();

    /** True when there is no period to send; both times are then written as "". */
    boolean isEmpty();

    TimeOfDay getStartTime();

    TimeOfDay getEndTime();
}
