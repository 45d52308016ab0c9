/*
 * Holds a long id and a string and, when invoked, passes them to one of four builders chosen by
 * classId, where any value other than 0, 1 or 2 selects the like builder. Case 0 takes a
 * UrlRequest and receives the string before the id; the others take a BodyRequest with the id
 * first.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;
import com.drake.net.request.UrlRequest;

import unnamed.yh0;

public final class TextRequestLambda implements yh0 {
    public final int classId;
    public final long id;
    public final String value;

    public TextRequestLambda(long id, String value, int classId) {
        this.classId = classId;
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        long j = this.id;
        String str = this.value;
        // classId selects which request builder receives the captured values.
        switch (i) {
            case 0:
                return ChatRoomViewModel$checkText$2.applyCheckTextParams(str, j, (UrlRequest) obj);
            case 1:
                return ChatRoomViewModel$setGroupMemberRole$2.setRoleParams(j, str, (BodyRequest) obj);
            case 2:
                return ChatViewModel$trackSend$2.applySendParams(j, str, (BodyRequest) obj);
            default:
                return DynamicViewModel$like$2.applyLikeParams(j, str, (BodyRequest) obj);
        }
    }

    /**
     * Only the parameter order differs; it fills the same fields as the first constructor.
     */
    public TextRequestLambda(String value, long id, int classId) {
        this.classId = classId;
        this.value = value;
        this.id = id;
    }
}
