/*
 * Recalls a message in a group. It builds the group's recall path, runs recallGroupMessagePost on
 * the IO dispatcher with a block carrying the message's sender, id and send time, waits for it,
 * and then reports success with an empty string. The companion writes those three values as
 * request params.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BinaryFunction
import unnamed.ListUtils
import unnamed.NetRequestHelper

internal class RecallGroupMessageLambda(
    private val groupId: Long,
    private val onResult: BinaryFunction,
    private val senderUid: Long,
    private val messageUid: String,
    private val sentTime: Long
) {
    suspend fun invoke(
        scope: CoroutineScope
    ) {
        val s = NetRequestHelper.concat(
            ListUtils.joinPath(ApiHostManager.getCurrentHost(), "/api/social", "/groups"),
            "/",
            groupId,
            "/messages/recall"
        )
        val requestBlock = GroupMessageRequestLambda(senderUid, messageUid, sentTime)
        NetDeferred(scope.async(Dispatchers.IO.plus(SupervisorJob())) {
            recallGroupMessagePost(
                s,
                null,
                requestBlock
            )
        }).await()
        // This is reached only when the request and its conversion did not throw.
        onResult.invoke(true, "")
    }

    companion object {
        /**
         * This takes sentTime before messageUid and reorders them for buildRecallParams, so
         * callers must follow this signature's order.
         */
        @JvmStatic
        fun applyRecallParams(senderUid: Long, sentTime: Long, messageUid: String, request: BodyRequest) {
            buildRecallParams(senderUid, messageUid, sentTime, request)
        }

        private fun buildRecallParams(senderUid: Long, messageUid: String, sentTime: Long, request: BodyRequest) {
            request.param("sender_uid", senderUid)
            request.param("message_uid", messageUid)
            request.param("sent_time", sentTime)
        }
    }
}
