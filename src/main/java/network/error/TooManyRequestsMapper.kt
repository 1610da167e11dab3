package network.error

import billing.LimitException
import billing.PlanLimitDetail
import billing.PlanLimitInformation
import billing.PlanLimitReachedException
import billing.RateLimitReachedException
import network.exception.TooManyRequestsDetailEntity
import network.exception.TooManyRequestsException

/**
 * A 429 body with details is a plan limit; one without details is a rate limit whose message is
 * the reason.
 */
internal fun unwrapTooManyRequests(exception: TooManyRequestsException): LimitException {
    val entity = exception.entity
    return entity.details?.let { details ->
        PlanLimitReachedException(
            PlanLimitInformation(
                message = entity.reason,
                name = entity.name,
                details = details.toPlanLimitDetail(),
            )
        )
    } ?: RateLimitReachedException(entity.reason)
}

private fun TooManyRequestsDetailEntity.toPlanLimitDetail() = PlanLimitDetail(
    plan = plan,
    actionLimit = actionLimit,
    actionName = actionName,
    actionValue = actionValue,
    nextPlan = nextPlan,
)
