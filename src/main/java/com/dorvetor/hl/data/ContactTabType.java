package com.dorvetor.hl.data;

import unnamed.EnumEntries;
import unnamed.EnumUtils;

/**
 * Declaration order sets the ordinals and the order of getEntries.
 */
public enum ContactTabType {
    ASSISTANT,
    CONTACTS,
    NEW_FRIENDS,
    GROUPS;

    private static final EnumEntries $ENTRIES = EnumUtils.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
