package unnamed

/** The login screen's two forms: phone or account with a password, or phone with an SMS code. */
enum class LoginMode { ACCOUNT, PHONE_CODE }
