/*
 * Details of a reached plan limit; every field is optional, and actionName falls back to Plan.
 */
package billing

import network.exception.PlanLimitActionName

data class PlanLimitDetail(
    val plan: String? = null,
    val actionLimit: Int? = null,
    val actionName: PlanLimitActionName = PlanLimitActionName.Plan,
    val actionValue: Int? = null,
    val nextPlan: String? = null,
)
