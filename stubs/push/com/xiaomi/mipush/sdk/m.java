// Stand-in for the Xiaomi push SDK's internal holder m and its exception a, as unnamed/ThrowHelper.java throws it.
package com.xiaomi.mipush.sdk;

public class m {
    public static class a extends RuntimeException {
        public a(String message) {
            super(message);
        }
    }
}
