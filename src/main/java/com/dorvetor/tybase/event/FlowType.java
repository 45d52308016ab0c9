/*
 * Three flow types, Logout, UserInfoUpdate and MainTab, with an entries list built once from
 * values().
 */
package com.dorvetor.tybase.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlowType {
    Logout,
    UserInfoUpdate,
    MainTab;

    private static final EnumEntries<FlowType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FlowType> getEntries() {
        return $ENTRIES;
    }
}
