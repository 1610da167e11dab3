/*
 * Limit payload with a required message plus an optional name and details.
 */
package billing

data class PlanLimitInformation(
    val message: String,
    val name: String?,
    val details: PlanLimitDetail?,
)
