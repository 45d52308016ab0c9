/*
 * Four contact tab kinds; getEntries returns them as a list in declaration order, ASSISTANT first
 * and GROUPS last.
 */
package com.dorvetor.hl.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactTabType {
    ASSISTANT,
    CONTACTS,
    NEW_FRIENDS,
    GROUPS;

    private static final EnumEntries<ContactTabType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContactTabType> getEntries() {
        return $ENTRIES;
    }
}
