package app.analytics.events

import app.domain.user.Email
import app.domain.user.UserId
import com.amplitude.core.Amplitude
import com.amplitude.core.events.Identify
import kotlinx.datetime.Instant

/** Amplitude knows the user by the id's text. */
internal fun Amplitude.setUserId(userId: UserId): Amplitude = setUserId(userId.value)

/** The email's address and the creation time as ISO-8601 text. */
internal fun Identify.set(property: String, value: Email): Identify = set(property, value.address)

internal fun Identify.set(property: String, value: Instant): Identify = set(property, value.toString())
