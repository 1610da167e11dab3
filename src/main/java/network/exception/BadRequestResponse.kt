/*
 * Serializable body model holding the reason text of a bad-request reply.
 */
package network.exception

import kotlinx.serialization.Serializable

@Serializable
internal data class BadRequestResponse(
    val reason: String
)
