// Stand-in for the Umeng SDK's internal type com.umeng.analytics.pro.bw, which unnamed/ThrowHelper.java names in a message.
package com.umeng.analytics.pro;

public class bw {
}
