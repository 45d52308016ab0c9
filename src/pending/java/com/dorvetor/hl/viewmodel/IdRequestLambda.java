/*
 * Holds one long id and, when invoked, passes it to one of fifteen request builders chosen by
 * classId: values 0 to 13 each have their own case, and any other value reaches the fetchDetail
 * builder. The received object is cast to BodyRequest or UrlRequest to suit the chosen builder, so
 * the classId must agree with the request type the caller passes in, or the cast throws
 * ClassCastException.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;
import com.drake.net.request.UrlRequest;

import unnamed.yh0;

public final class IdRequestLambda implements yh0 {
    public final int classId;
    public final long id;

    public IdRequestLambda(long id, int classId) {
        this.classId = classId;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // classId selects which request builder receives the captured id.
        switch (this.classId) {
            // Cases 0 to 5 and 9 to 13 take a BodyRequest; 6, 7, 8 and the default take a
            // UrlRequest.
            case 0:
                return BlacklistViewModel$removeBlacklist$2.addTargetUidParam(this.id, (BodyRequest) obj);
            case 1:
                return ChatRoomViewModel$inviteGroupMember$2.initInviteParams(this.id, (BodyRequest) obj);
            case 2:
                return ChatRoomViewModel$removeGroupMember$2.putUidParam(this.id, (BodyRequest) obj);
            case 3:
                return ChatRoomViewModel$transferGroupOwner$2.setOwnerParams(this.id, (BodyRequest) obj);
            case 4:
                return ChatViewModel$applyFriend$3.bindFriendUid(this.id, (BodyRequest) obj);
            case 5:
                return ChatViewModel$deleteFriend$3.bindFriendUid(this.id, (BodyRequest) obj);
            case 6:
                return ChatViewModel$fetchAllow$2.bindToUid(this.id, (UrlRequest) obj);
            case 7:
                return ChatViewModel$fetchBlockState$1.applyBlockParams(this.id, (UrlRequest) obj);
            case 8:
                return ChatViewModel$fetchFriendStatus$2.applyFriendSearchParams(this.id, (UrlRequest) obj);
            case 9:
                return ChatViewModel$markPrivateConversationRead$3.applyReadParams(this.id, (BodyRequest) obj);
            case 10:
                return ContactPageViewModel$applyFriend$4.addFriendUidParam(this.id, (BodyRequest) obj);
            case 11:
                return ContactPageViewModel$passApply$3.addPassRecordIdParam(this.id, (BodyRequest) obj);
            case 12:
                return ContactPageViewModel$refuseApply$3.addRefuseRecordIdParam(this.id, (BodyRequest) obj);
            case 13:
                return DynamicViewModel$deletePost$2.applyPostIdParam(this.id, (BodyRequest) obj);
            // Reached by classId 14 and any other value outside 0..13.
            default:
                return DynamicViewModel$fetchDetail$2.applyIdParam(this.id, (UrlRequest) obj);
        }
    }
}
