/*
 * Holds one argument of type Object and, when invoked, passes it to one of twelve request builders
 * chosen by classId. Cases 0 to 10 cast the argument to String, and every other classId treats it
 * as GeetestValidateData for the send-code builder, so the stored type must match the classId or
 * the cast throws ClassCastException. The request is cast to UrlRequest for cases 1, 3, 6 and 7
 * and to BodyRequest otherwise.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;
import com.drake.net.request.UrlRequest;
import com.dorvetor.hl.data.GeetestValidateData;

import unnamed.yh0;

public final class StringIdRequestLambda implements yh0 {
    public final int classId;
    public final Object argument;

    /**
     * argument is typed Object because the default case needs a GeetestValidateData rather than a
     * String.
     */
    public StringIdRequestLambda(Object argument, int classId) {
        this.classId = classId;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        Object value = this.argument;
        // classId selects which request builder receives the captured argument.
        switch (i) {
            case 0:
                return CancelAccountViewModel$deleteAccount$2.addCodeParam((String) value, (BodyRequest) obj);
            case 1:
                return ChatRoomViewModel$fetchShareContacts$2.initSearchParams((String) value, (UrlRequest) obj);
            case 2:
                return ChatRoomViewModel$reportGroup$2.putReasonParam((String) value, (BodyRequest) obj);
            case 3:
                return ChatViewModel$fetchShareContacts$2.applyContactQuery((String) value, (UrlRequest) obj);
            case 4:
                return ChatViewModel$reportPrivate$2.addReason((String) value, (BodyRequest) obj);
            case 5:
                return ChatViewModel$reportUser$2.addReason((String) value, (BodyRequest) obj);
            case 6:
                return ContactPageViewModel$fetchFriends$2.addFriendSearchParams((String) value, (UrlRequest) obj);
            case 7:
                return ContactPageViewModel$searchContacts$2.addKeywordParam((String) value, (UrlRequest) obj);
            case 8:
                return MainViewModel$syncUserAndOptimizeNicknameIfNeeded$2.configureNicknameRequest((String) value, (BodyRequest) obj);
            case 9:
                return MineViewModel$submitFeedback$1.addFeedbackParams((String) value, (BodyRequest) obj);
            case 10:
                return MineViewModel$updateAccount$1.addUsernameParam((String) value, (BodyRequest) obj);
            // Reached by classId 11 or any value outside 0..10.
            default:
                return CancelAccountViewModel$sendCode$2.addGeetestParams((GeetestValidateData) value, (BodyRequest) obj);
        }
    }
}
