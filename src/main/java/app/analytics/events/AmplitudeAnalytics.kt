package app.analytics.events

import analytics.service.EventService
import app.domain.user.User
import app.profile.GetUserUseCase
import com.amplitude.android.Amplitude

class AmplitudeAnalytics(
  private val amplitude: Amplitude,
  private val getUser: GetUserUseCase
) : EventService {
  private var currentUser: User? = null

  /**
   * The user is refreshed and identified before every event. Since checkUser catches its own
   * failures, tracking still happens when loading the user fails.
   */
  override suspend fun track(eventName: String, properties: Map<String, Any?>) {
    checkUser()

    amplitude.track(eventName, properties)
  }

  override suspend fun flush() {
    checkUser()
  }

  /**
   * Refresh the current user and, when there is one, identify it on Amplitude.
   * A failure to load the user is handled as no user.
   */
  private suspend fun checkUser(): Result<com.amplitude.core.Amplitude?> {
    return runCatching {
      val user = getUser().getOrNull()
      currentUser = user

      user?.let {
        amplitude.setUserId(user.id)
        amplitude.identify(it.toIdentify())
      }
    }
  }
}
