/*
 * Holds two strings and, when invoked with a BodyRequest, passes them in order to one of five
 * builders chosen by classId: the group-info update, three message-page requests, or, for any
 * classId other than 0 to 3, the user-info edit builder. It returns whatever the selected builder
 * returns.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import unnamed.yh0;

public final class InfoUpdateRequestLambda implements yh0 {
    public final int classId;
    public final String first;
    public final String second;

    public InfoUpdateRequestLambda(String first, String second, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        String second = this.second;
        String first = this.first;
        // classId selects which request builder receives the captured values.
        switch (i) {
            case 0:
                return ChatRoomViewModel$updateGroupInfo$2.buildGroupInfoParams(first, second, (BodyRequest) obj);
            case 1:
                return MessagePageViewModel$clearNoticeUnread$2.configureRequest(first, second, (BodyRequest) obj);
            case 2:
                return MessagePageViewModel$deleteConversation$2.configureRequest(first, second, (BodyRequest) obj);
            case 3:
                return MessagePageViewModel$markNoticesRead$3.configureRequest(first, second, (BodyRequest) obj);
            // classId 4 and any other value outside 0..3 land here.
            default:
                return MineViewModel$editUserInfo$1.applyUserInfoParams(first, second, (BodyRequest) obj);
        }
    }
}
