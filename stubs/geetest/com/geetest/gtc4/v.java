// Stand-in for the Geetest SDK's internal exception com.geetest.gtc4.v, as unnamed/ThrowHelper.java throws it.
package com.geetest.gtc4;

public class v extends RuntimeException {
    public v(String message, Throwable cause) {
        super(message, cause);
    }
}
