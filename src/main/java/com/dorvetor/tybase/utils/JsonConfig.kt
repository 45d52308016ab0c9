package com.dorvetor.tybase.utils

import kotlinx.serialization.json.JsonBuilder

/** The settings of the JSON kept on disk and sent by the event tracker: unknown keys skipped, defaults written. */
fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.encodeDefaults = true
}
