package com.dorvetor.tybase.model;

import unnamed.bc0;
import unnamed.hr0;

public enum ChatRole {
    USER,
    BOT,
    ADMIN;

    private static final bc0 $ENTRIES = hr0.z(values());

    public static bc0 getEntries() {
        return $ENTRIES;
    }

    /**
     * Only ADMIN counts as privileged; USER and BOT do not.
     */
    public boolean isPrivileged() {
        return this == ADMIN;
    }
}
