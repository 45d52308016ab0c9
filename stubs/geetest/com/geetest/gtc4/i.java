// Stand-in for the Geetest SDK's internal exception com.geetest.gtc4.i, as unnamed/ThrowHelper.java throws it.
package com.geetest.gtc4;

public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
