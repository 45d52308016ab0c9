package unnamed

/** What AuthInterceptor reads from a reply's envelope; [needsSession] when it says the login has expired. */
data class AuthResult(val code: String = "", val msg: String = "", val needsSession: Boolean = false)
