package unnamed

/** What the login screen's second field holds: a password or an SMS code. */
enum class LoginType { PASSWORD, SMS_CODE }
