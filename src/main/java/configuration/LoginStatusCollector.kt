/*
 * Mirrors each emitted authentication status into Sentry: LoggedIn reports the looked-up user's id
 * and email, and any other status clears the Sentry user.
 */
package configuration

import app.account2.AuthStatus
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.flow.FlowCollector

// Attaches the signed-in user to Sentry events and clears it otherwise.
internal class LoginStatusCollector(
  private val configurator: SentryConfigurator,
) : FlowCollector<AuthStatus> {
  override suspend fun emit(value: AuthStatus) {
    when(value) {
      AuthStatus.LoggedIn -> {
        // A failed lookup yields null, so the Sentry user is left as it was.
        configurator.getUser().getOrNull()?.let {
          User().apply {
            id = it.id.value
            email = it.email.address
          }.also {
            Sentry.setUser(it)
          }
        }
      }
      else -> Sentry.setUser(null)
    }
  }

}
