/*
 * A callback that carries two long ids and a string and, when invoked with a BodyRequest, hands
 * them to one of two request builders chosen by classId. The (long, long, String) constructor sets
 * classId 1, which goes to ReportUserKt.addTargetParams; the (long, String, long) constructor sets
 * classId 0, which goes to RecallGroupMessageLambda.applyRecallParams.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import kotlin.Unit;

import unnamed.ActionCallback;

public final class GroupMessageRequestLambda implements ActionCallback {
    public final int classId;
    public final long firstId;
    public final long secondId;
    public final String value;

    public GroupMessageRequestLambda(long firstId, long secondId, String value) {
        this.classId = 1;
        this.firstId = firstId;
        this.secondId = secondId;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // classId 0 recalls a group message, otherwise the values go to the user report.
        switch (this.classId) {
            case 0: {
                String str = this.value;
                long second = this.secondId;
                long first = this.firstId;
                RecallGroupMessageLambda.applyRecallParams(first, second, str, (BodyRequest) obj);
                return Unit.INSTANCE;
            }
            default: {
                long first = this.firstId;
                ReportUserKt.addTargetParams((BodyRequest) obj, first, this.secondId, this.value);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Only the parameter order differs from the first constructor, and that order is what selects
     * the recall case.
     */
    public GroupMessageRequestLambda(long firstId, String value, long secondId) {
        this.classId = 0;
        this.firstId = firstId;
        this.value = value;
        this.secondId = secondId;
    }
}
