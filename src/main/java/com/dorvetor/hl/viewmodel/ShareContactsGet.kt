/*
 * Builds a GET request, lets the caller's block and the global interceptor configure it, tags the
 * underlying request with the generic type ContactPageData<ContactFriend>, executes it and
 * converts the body to that type. The same generic type is built twice, once on the request and
 * once for the converter, so both must be changed together if the element type changes.
 * Cancellation and network exceptions propagate; other conversion errors are reported and give
 * null.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactPageData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.KClassMapper
import unnamed.KTypeFactory
import unnamed.NetRequestHelper
import unnamed.TypeProjectionFactory
import java.util.concurrent.CancellationException

// Sends a GET request and converts the response body to a page of contact friends.
internal suspend fun CoroutineScope.getShareContacts(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)?
): ContactPageData<ContactFriend>? {
    val _request = NetRequestHelper.newUrlRequest(this)
    _request.setPath(path)
    _request.method = Method.GET
    NetRequestHelper.applyUrlContext(coroutineContext, CoroutineExceptionHandler.Key, _request, tag)
    block?.invoke(_request)
    NetConfig.requestInterceptor?.interceptor(_request)
    // A generic target has to be described as a type with an invariant ContactFriend argument so
    // that the type argument is carried along, not just the raw ContactPageData class.
    _request.okHttpRequest.setKType(
        KClassMapper.typeOfGeneric(
            ContactPageData::class.java,
            TypeProjectionFactory.invariant(KClassMapper.typeOf(ContactFriend::class.java))
        )
    )
    // setKType has to come before this call because it acts on the request that buildRequest then
    // produces.
    val okHttpRequest: Request = _request.buildRequest()
    val response = BuilderAppender.executeUrlRequest(_request, okHttpRequest)
    try {
        val convertCallback = KTypeFactory.toJavaType(
            KClassMapper.typeOfGeneric(
                ContactPageData::class.java,
                TypeProjectionFactory.invariant(KClassMapper.typeOf(ContactFriend::class.java))
            ),
            false,
        )
        // A null converter result fails the non-null cast and is reported below as a conversion
        // error, returning null.
        return response.request.converter()
            .onConvert<ContactPageData<ContactFriend>>(convertCallback, response) as ContactPageData<ContactFriend>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (error: Throwable) {
        ConverterErrorReporter.reportConvertError(
            response,
            "An unexpected error occurred in the converter",
            error,
            8,
        )
        return null
    }
}
