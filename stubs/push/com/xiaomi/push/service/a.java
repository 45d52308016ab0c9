// Stand-in for the Xiaomi push SDK's client-binding record com.xiaomi.push.service.a, with the fields the SDK-internal copies in package unnamed read.
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class a {
    public String a;
    public String b;
    public String h;
    public Object m;
    public final List<Object> o = new ArrayList<>();

    /** Moves the binding to a new state. */
    public void d(Object state, int reason, int errorType, String message, String extra) {
        this.m = state;
    }
}
