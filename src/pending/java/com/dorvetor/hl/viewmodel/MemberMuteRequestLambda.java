/*
 * Holds two long ids and, when invoked with a BodyRequest, passes them in order to the
 * group-member mute builder of either ChatRoomViewModel (classId 0) or ChatViewModel (any other
 * classId), returning its result.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import unnamed.yh0;

public final class MemberMuteRequestLambda implements yh0 {
    public final int classId;
    public final long firstId;
    public final long secondId;

    public MemberMuteRequestLambda(long firstId, long secondId, int classId) {
        this.classId = classId;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        long second = this.secondId;
        long first = this.firstId;
        // classId selects the chat room or the chat view model request.
        switch (i) {
            case 0:
                return ChatRoomViewModel$setGroupMemberMute$2.setMuteParams(first, second, (BodyRequest) obj);
            // Every non-zero classId, not just 1, selects the ChatViewModel builder.
            default:
                return ChatViewModel$setGroupMemberMute$2.applyMuteParams(first, second, (BodyRequest) obj);
        }
    }
}
