/*
 * Three chat roles: USER, BOT and ADMIN.
 */
package com.dorvetor.tybase.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatRole {
    USER,
    BOT,
    ADMIN;

    private static final EnumEntries<ChatRole> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChatRole> getEntries() {
        return $ENTRIES;
    }

    /**
     * Only ADMIN counts as privileged; USER and BOT return false.
     */
    public boolean isPrivileged() {
        return this == ADMIN;
    }
}
