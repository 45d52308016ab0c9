package unnamed

import com.drake.net.request.BodyRequest
import org.json.JSONTokener

/**
 * A POST body block: [kind] 0 sends an OPPO registration id ({regId, channel}), 1 sends a tracking
 * batch ([value] is its JSON events).
 */
class PushRegisterParams(private val value: String, private val kind: Int) : ResultCallback {
    override fun invoke(request: Any?): Any? {
        val body = request as BodyRequest
        if (kind == 0) body.json("regId" to value, "channel" to "oppo")
        else body.json("events" to JSONTokener(value).nextValue())
        return Unit
    }
}
