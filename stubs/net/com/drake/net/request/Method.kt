// Stand-in for com.drake.net (Net), handing on to OkHttp: HTTP methods.
package com.drake.net.request

enum class Method { GET, POST }
