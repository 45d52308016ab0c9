/*
 * Chat message content kinds; isPreviewMedia is true only for IMAGE and VIDEO, and getEntries
 * returns all six constants in declaration order.
 */
package com.dorvetor.hl.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatMediaType {
    TEXT,
    IMAGE,
    VIDEO,
    VOICE,
    FILE,
    CARD;

    private static final EnumEntries<ChatMediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChatMediaType> getEntries() {
        return $ENTRIES;
    }

    public final boolean isPreviewMedia() {
        return this == IMAGE || this == VIDEO;
    }
}
