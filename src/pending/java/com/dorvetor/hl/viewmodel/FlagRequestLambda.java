/*
 * Stores an id and a boolean and, when invoked with a BodyRequest, passes them to the block
 * builder (classId 0), the private-mute builder (classId 1) or the follow builder, returning that
 * builder's result.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import unnamed.yh0;

public final class FlagRequestLambda implements yh0 {
    public final int classId;
    public final long id;
    public final boolean flag;

    public FlagRequestLambda(long id, boolean flag, int classId) {
        this.classId = classId;
        this.id = id;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        long j = this.id;
        boolean z = this.flag;
        // classId selects which request builder receives the captured values.
        switch (i) {
            case 0:
                return ChatViewModel$setBlock$1.addBlockParams(j, z, (BodyRequest) obj);
            case 1:
                return ChatViewModel$setPrivateMute$3.applyPrivateMuteParams(j, z, (BodyRequest) obj);
            // Any classId other than 0 or 1 lands here and selects the follow builder.
            default:
                return DynamicViewModel$follow$2.applyFollowParams(j, z, (BodyRequest) obj);
        }
    }
}
