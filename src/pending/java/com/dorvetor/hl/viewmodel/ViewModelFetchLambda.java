/*
 * Holds two ints and, when invoked with a UrlRequest, passes them in order to one of five fetch
 * builders chosen by classId: blacklist, group announcements, group members, topic detail, or, for
 * any value other than 0 to 3, the my-groups request. It returns the selected builder's result.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.UrlRequest;

import unnamed.yh0;

public final class ViewModelFetchLambda implements yh0 {
    public final int classId;
    public final int first;
    public final int second;

    /**
     * classId is stored as given; values outside 0..3 all fall through to the default case.
     */
    public ViewModelFetchLambda(int first, int second, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // classId selects which request builder receives the captured values.
        switch (this.classId) {
            case 0: {
                int second = this.second;
                return BlacklistViewModel$fetchBlacklist$2.addPagingParams(this.first, second, (UrlRequest) obj);
            }
            case 1: {
                int second = this.second;
                return ChatRoomViewModel$fetchGroupAnnouncements$2.addPagingParams(this.first, second, (UrlRequest) obj);
            }
            case 2: {
                int second = this.second;
                return ChatRoomViewModel$fetchMembers$2.initPageParams(this.first, second, (UrlRequest) obj);
            }
            case 3: {
                int second = this.second;
                return DynamicViewModel$fetchTopicDetail$2.applyTopicParams(this.first, second, (UrlRequest) obj);
            }
            // classId 4 and every value outside 0..3 reach the MessagePageViewModel builder.
            default: {
                int second = this.second;
                return MessagePageViewModel$fetchMyGroups$2.configureRequest(this.first, second, (UrlRequest) obj);
            }
        }
    }
}
