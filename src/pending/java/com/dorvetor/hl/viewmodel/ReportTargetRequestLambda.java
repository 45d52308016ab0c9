/*
 * Holds an id and two strings and, when invoked with a BodyRequest, passes them to
 * DynamicViewModel's report builder, which takes the first string before the id.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import unnamed.yh0;

public final class ReportTargetRequestLambda implements yh0 {
    public final String first;
    public final long id;
    public final String second;

    public ReportTargetRequestLambda(long id, String first, String second) {
        this.first = first;
        this.id = id;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        long j = this.id;
        return DynamicViewModel$reportTarget$2.buildReportRequest(this.first, j, this.second, (BodyRequest) obj);
    }
}
