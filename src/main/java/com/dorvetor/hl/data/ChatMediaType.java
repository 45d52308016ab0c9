package com.dorvetor.hl.data;

import unnamed.EnumEntries;
import unnamed.EnumUtils;

public enum ChatMediaType {
    TEXT,
    IMAGE,
    VIDEO,
    VOICE,
    FILE,
    CARD;

    private static final EnumEntries $ENTRIES = EnumUtils.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Only IMAGE and VIDEO count as preview media; every other type returns false.
     */
    public final boolean isPreviewMedia() {
        return this == IMAGE || this == VIDEO;
    }
}
