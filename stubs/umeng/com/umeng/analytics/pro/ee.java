// Stand-in for the Umeng SDK's internal exception com.umeng.analytics.pro.ee, as unnamed/ThrowHelper.java throws it.
package com.umeng.analytics.pro;

public class ee extends Exception {
    public ee(String message) {
        super(message);
    }
}
