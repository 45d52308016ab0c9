package unnamed

import com.drake.net.request.BodyRequest
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.utils.AuthDebugLog

/**
 * 共享一个上下文对象与一个开关值的回调（按 invokeKind 分发）：开关效果、IM 连接结果、enabled/channel 请求参数。
 */
class ImConnectionLambda private constructor(
    private val invokeKind: Int,
    private val invokeCtx: Any?,
    private val invokeFlag: Boolean,
) : (Any?) -> Any? {

    constructor(ctx: ValuePair, flag: Boolean, kind: Int) : this(kind, ctx, flag)

    /**
     * The two public constructors only swap argument order; the kind alone decides how ctx and
     * flag are read.
     */
    constructor(flag: Boolean, ctx: Any?, kind: Int) : this(kind, ctx, flag)

    override fun invoke(arg: Any?): Any? {
        return when (invokeKind) {
            0 -> {
                val x = invokeCtx as EffectRecord
                val x1 = arg as ViewData
                (x.first as ToggleSwitch).isEnabled = invokeFlag
                (x.second as ToggleControl).setEnabledState(invokeFlag)
                EffectHandle(x1, x, 0)
            }

            1 -> {
                val x = invokeCtx as ImTokenData
                val x1 = arg as Boolean
                // 已登录用户连接失败时清除缓存的 IM token
                if (!x1 && invokeFlag) {
                    val oldVal = ""
                    AuthDebugLog.log("main.im_connect.fetched_token_failed", "imToken=" + AuthDebugLog.token(x.token))
                    UserCache.getInstance().setImToken(oldVal)
                }
                Unit
            }

            2 -> {
                val x = invokeCtx as IntentChannelReceiver
                val x1 = arg as ViewData
                x.setAutoEnabled(invokeFlag)
                EffectHandle(x1, x, 1)
            }

            else -> {
                val x = invokeCtx as String
                val request = arg as BodyRequest
                // The flag is sent as 1 or 0 rather than true or false.
                request.param("enabled", if (invokeFlag) 1 else 0)
                request.param("channel", x)
                Unit
            }
        }
    }
}
