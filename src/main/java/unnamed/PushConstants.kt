package unnamed

/** The app's vendor push ids (placeholders until the vendor consoles' ids are filled in). */
object PushConstants {
    const val XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID"
    const val XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY"

    /** The Xiaomi app id as the SDK-internal copies read it. */
    @JvmField val appId: String = XIAOMI_APP_ID
}
