package unnamed

import android.util.Log
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.text.MultiParagraphKt
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.SaversKt
import com.dorvetor.hl.viewmodel.LoginViewModel
import com.dorvetor.hl.viewmodel.MainViewModel
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.interceptor.LogRecordInterceptor
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.showToast
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject
import okhttp3.MultipartBody
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry

/**
 * 无捕获回调的聚合类（按 dispatchKind 分发）。
 */
class GenericDispatchLambda(val dispatchKind: Int) : (Any?) -> Any? {

    /**
     * Each kind casts arg to one fixed type without checking; passing the wrong type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (dispatchKind) {

        0 -> (arg as Char) == '-'

        // Both letter cases of T are accepted.
        1 -> {
            val c = arg as Char
            c == 'T' || c == 't'
        }

        2 -> (arg as Char) == ':'

        3 -> (arg as Char) == ':'

        // Matches ASCII digits only, since ':' is the character right after '9'.
        4 -> {
            val c = arg as Char
            '0' <= c && c < ':'
        }

        5 -> JsonElementSerializer.a(arg as ClassSerialDescriptorBuilder)

        6 -> JsonObject.a(arg as Map.Entry<*, *>)

        7 -> LogRecordInterceptor.describePart(arg as MultipartBody.Part)

        // Null or blank messages show no toast; kinds 17 and 18 behave the same way.
        8 -> {
            val msg = arg as String?
            if (msg != null && !msg.isBlank()) {
                showToast(msg)
            }
            Unit
        }

        9 -> LoginViewModel.onRequestError(arg as Exception)

        // 拿到 IM token 后：已登录则缓存 token，并连接 IM
        10 -> {
            // A null result means the token fetch failed, so only logs are written and IM is not
            // connected.
            val b = arg as ImTokenData?
            if (b == null) {
                Log.e(
                    "MainActivity",
                    "connectImIfNeeded failed: fetch token error",
                )
                AuthDebugLog.log(
                    "main.im_token.fetch_result_null",
                    "appToken=" + BuilderAppender.appTokenText(UserCache.Companion, AuthDebugLog),
                )
                Unit
            } else {
                // IM connects on any non-blank token, but the token is cached only for a logged-in
                // user.
                val loggedIn = !BuilderAppender.isNotLoggedIn(UserCache.Companion)
                if (!b.token.isBlank()) {
                    AuthDebugLog.log(
                        "main.im_token.fetch_success",
                        "loggedIn=$loggedIn, imToken=${AuthDebugLog.token(b.token)}",
                    )
                    if (loggedIn) {
                        UserCache.getInstance().setImToken(b.token)
                    }
                    RongChatRoomManager.connect(
                        b.token,
                        ImConnectionLambda(loggedIn, b, 1),
                    )
                    Unit
                } else {
                    AuthDebugLog.log(
                        "main.im_token.fetch_empty",
                        "loggedIn=$loggedIn, appToken=${BuilderAppender.appTokenText(UserCache.Companion, AuthDebugLog)}",
                    )
                    Unit
                }
            }
        }

        11 -> MainViewModel.onRequestError(arg as Exception)

        12 -> MessagePageViewModel.onFetchMyGroupsFailed(arg as Exception)

        13 -> MessagePageViewModel.onMarkNoticesReadDone(arg as Boolean?)

        14 -> MessagePageViewModel.onFetchGroupDetailFailed(arg as Exception)

        15 -> MessagePageViewModel.onDeleteConversationFailed(arg as Exception)

        16 -> MultiParagraphKt.a(arg as ParagraphInfo)

        17 -> {
            val b = arg as String?
            if (b != null && !b.isBlank()) {
                showToast(b)
            }
            Unit
        }

        18 -> {
            val b = arg as String?
            if (b != null && !b.isBlank()) {
                showToast(b)
            }
            Unit
        }

        19 -> ResourceFileSystem.a(arg as ZipEntry)

        20 -> {
            val xs = arg as List<*>
            // The single serializer is taken from the list by onlyElement; kinds 20 and 21 differ
            // only in the second argument.
            ElementCollectionSerializer(CollectionHelpers.onlyElement(xs) as KSerializer<*>, 0)
        }

        21 -> {
            val xs = arg as List<*>
            ElementCollectionSerializer(CollectionHelpers.onlyElement(xs) as KSerializer<*>, 1)
        }

        22 -> SaverKt.b(arg)

        23 -> SaversKt.y(arg)

        24 -> SaversKt.F(arg)

        25 -> SaversKt.v(arg)

        26 -> SaversKt.o(arg)

        27 -> SaversKt.m(arg)

        28 -> SaversKt.N(arg)

        else -> SaversKt.d(arg)
    }
}
