/*
 * Serializable detail of a too-many-requests reply, where every field is optional and actionName
 * falls back to Plan.
 */
package network.exception

import kotlinx.serialization.Serializable

@Serializable
internal data class TooManyRequestsDetailEntity(
    val plan: String? = null,
    val actionLimit: Int? = null,
    val actionName: PlanLimitActionName = PlanLimitActionName.Plan,
    val actionValue: Int? = null,
    val nextPlan: String? = null
)
