package network.error

import billing.LimitException
import billing.PlanLimitDetail
import billing.PlanLimitInformation
import billing.PlanLimitReachedException
import billing.RateLimitReachedException
import network.exception.TooManyRequestsException

/**
 * A 429 that carries plan details is a plan limit; one without details is a plain rate limit.
 */
internal fun unwrapTooManyRequests(exception: TooManyRequestsException): LimitException {
    val entity = exception.entity
    val details = entity.details ?: return RateLimitReachedException(entity.reason)
    return PlanLimitReachedException(
        PlanLimitInformation(
            message = entity.reason,
            name = entity.name,
            details = PlanLimitDetail(
                plan = details.plan,
                actionLimit = details.actionLimit,
                actionName = details.actionName,
                actionValue = details.actionValue,
                nextPlan = details.nextPlan,
            ),
        )
    )
}
