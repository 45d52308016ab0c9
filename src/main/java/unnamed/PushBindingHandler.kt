package unnamed

import com.dorvetor.hl.databinding.ActivityPushSettingBinding

/** Row clicks of PushSettingActivity: kind 0 flips the personalised-push switch, any other kind the permanent one. */
class PushBindingHandler(private val binding: ActivityPushSettingBinding, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) binding.switchPersonalizedPush.toggle() else binding.switchPermanent.toggle()
    }
}
