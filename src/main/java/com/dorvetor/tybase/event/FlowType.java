package com.dorvetor.tybase.event;

import unnamed.bc0;
import unnamed.hr0;

/**
 * $ENTRIES is built once from values() when the enum loads.
 */
public enum FlowType {
    Logout,
    UserInfoUpdate,
    MainTab;

    private static final bc0 $ENTRIES = hr0.z(values());

    public static bc0 getEntries() {
        return $ENTRIES;
    }
}
