/*
 * Holds the suspended state of MainActivity.countUnreadMessages. The I$, J$ and L$ fields keep its
 * values between suspensions, and label records where it resumes. invokeSuspend stores the result
 * and calls that function again with this object.
 */
package com.dorvetor.hl.ui;

import unnamed.SuspendLambdaBase;

public final class MainActivityContinuation extends SuspendLambdaBase {
    int I$0;
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    final MainActivity activity;
    Object result;

    public MainActivityContinuation(MainActivity activity, SuspendLambdaBase $completion) {
        super($completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.countUnreadMessages(activity, this);
    }
}
