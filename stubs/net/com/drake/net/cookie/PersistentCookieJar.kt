// Stand-in for com.drake.net (Net), handing on to OkHttp: cookies kept in SharedPreferences.
package com.drake.net.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** One preference per host holds that host's cookies, one per line; expired cookies are dropped. */
class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("net_cookies", Context.MODE_PRIVATE)

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val kept = load(url).filterNot { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        val now = System.currentTimeMillis()
        val all = (kept + cookies).filter { it.expiresAt > now }
        prefs.edit().putString(url.host, all.joinToString("\n")).apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return load(url).filter { it.expiresAt > now && it.matches(url) }
    }

    private fun load(url: HttpUrl): List<Cookie> =
        prefs.getString(url.host, null).orEmpty().lines().filter { it.isNotBlank() }.mapNotNull { Cookie.parse(url, it) }
}
