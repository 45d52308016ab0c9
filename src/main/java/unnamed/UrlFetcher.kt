package unnamed

import okhttp3.Request

// Fetches and decodes the config at the url; any failure yields null
suspend fun fetchUrl(url: String): RemoteHostConfig? = try {
    // A non-2xx status or a blank body yields null. The use block closes the response on every
    // path.
    ApiHostManager.lazyHolder.value.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) {
            return@use null
        }
        val body = response.body?.string().orEmpty()
        if (body.isBlank()) {
            return@use null
        }
        ApiHostManager.json.decodeFromString(RemoteHostConfig.serializer(), body)
    }
} catch (ignored: Throwable) {
    null
}
