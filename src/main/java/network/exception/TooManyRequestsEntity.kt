/*
 * Serializable too-many-requests body with a required reason and optional name and limit details.
 */
package network.exception

import kotlinx.serialization.Serializable

@Serializable
internal data class TooManyRequestsEntity(
    val reason: String,
    val name: String? = null,
    val details: TooManyRequestsDetailEntity? = null
)
