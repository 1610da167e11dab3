/*
 * Signals a reached plan limit by wrapping the full limit information payload.
 */
package billing

data class PlanLimitReachedException(val info: PlanLimitInformation) : LimitException()
