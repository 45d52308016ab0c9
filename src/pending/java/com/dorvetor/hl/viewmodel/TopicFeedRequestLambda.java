/*
 * Holds two ints and a string and, when invoked with a UrlRequest, passes them to the feed builder
 * (classId 0), the topics builder (classId 1) or the notices builder (any other classId). The
 * three-argument constructor sets classId 1, while the four-argument one takes classId explicitly.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.UrlRequest;

import unnamed.yh0;

public final class TopicFeedRequestLambda implements yh0 {
    public final int classId;
    public final String value;
    public final int first;
    public final int second;

    /**
     * Fixes classId at 1, so objects built here always reach fetchTopics.
     */
    public TopicFeedRequestLambda(int first, int second, String value) {
        this.classId = 1;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        int second = this.second;
        int first = this.first;
        String str = this.value;
        // classId selects which request builder receives the captured values.
        switch (i) {
            case 0:
                return DynamicViewModel$fetchFeed$2.applyFeedParams(first, second, str, (UrlRequest) obj);
            case 1:
                return DynamicViewModel$fetchTopics$2.applyTopicQueryParams(first, second, str, (UrlRequest) obj);
            // Any classId other than 0 or 1 selects the notices builder.
            default:
                return MessagePageViewModel$fetchNotices$2.configureRequest(first, second, str, (UrlRequest) obj);
        }
    }

    public TopicFeedRequestLambda(int first, int second, int classId, String value) {
        this.classId = classId;
        this.value = value;
        this.first = first;
        this.second = second;
    }
}
