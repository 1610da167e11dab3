package app.analytics.events

import app.domain.user.User
import com.amplitude.core.events.Identify

/** Map the app User into an Amplitude Identify. */
fun User.toIdentify(): Identify = Identify().apply {
  set("email", email)
  set("createdAt", createdAt)
}
