package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import unnamed.yh0;

/**
 * classId is fixed by constructor overload. (long, long, String) gives 1, the user report, and
 * (long, String, long) gives 0, the recall. Both builders get firstId, secondId, value in that
 * order.
 */
public final class GroupMessageRequestLambda implements yh0 {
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
                return ChatRoomViewModel$recallGroupMessage$2.applyRecallParams(first, second, str, (BodyRequest) obj);
            }
            default: {
                long first = this.firstId;
                return ChatViewModel$reportUser$2.addTargetParams(first, this.secondId, this.value, (BodyRequest) obj);
            }
        }
    }

    public GroupMessageRequestLambda(long firstId, String value, long secondId) {
        this.classId = 0;
        this.firstId = firstId;
        this.value = value;
        this.secondId = secondId;
    }
}
