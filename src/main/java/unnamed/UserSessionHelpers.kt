@file:JvmName("UserSessionHelpers")

package unnamed

import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.AuthDebugLog

/** Login-state checks on UserCache under the names its callers use: no token means not logged in. */
fun UserCache.Companion.isNotLoggedIn(): Boolean = instance.token.isBlank()
fun UserCache.Companion.isLoggedOut(): Boolean = isNotLoggedIn()
fun UserCache.Companion.isGuest(): Boolean = isNotLoggedIn()
fun UserCache.Companion.isVisitor(): Boolean = isNotLoggedIn()
fun UserCache.Companion.needsLogin(): Boolean = isNotLoggedIn()

/** Whether a user profile is cached. */
fun UserCache.Companion.hasUser(): Boolean = instance.user != null
fun UserCache.Companion.isNull(): Boolean = !hasUser()

/** The app token as AuthDebugLog prints it (length and hash, never the value). */
fun UserCache.Companion.appTokenForLog(log: AuthDebugLog): String = log.token(instance.token)
