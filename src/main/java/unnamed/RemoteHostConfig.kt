package unnamed

import kotlinx.serialization.Serializable

/** A remote host list as fetchUrl reads it: {"hosts": [...]}. */
@Serializable
data class RemoteHostConfig(val hosts: List<String> = emptyList())
