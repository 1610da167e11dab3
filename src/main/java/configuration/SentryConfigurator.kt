/*
 * Ties Sentry to sign-in changes: configure launches a coroutine on MainScope that collects the
 * current-user flow into a LoginStatusCollector.
 */
package configuration

import app.domain.auth.CurrentUserFlowUseCase
import app.profile.GetUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SentryConfigurator(
  private val loginStatusFlow: CurrentUserFlowUseCase,
  internal val getUser: GetUserUseCase,
) : AnalyticsUseCase, CoroutineScope by MainScope() {
    private fun configureSentry() {
      // Each configure call launches another collector, and nothing here cancels one.
      launch {
        loginStatusFlow.call().collect(LoginStatusCollector(this@SentryConfigurator))
      }
    }

    override fun configure() {
      configureSentry()
    }
}
