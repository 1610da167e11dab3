/*
 * Hosts the app's Compose UI, shows notification events as snackbars, and routes view intents that
 * carry a "code" query parameter into the auth screens. Kodein supplies the use cases and the
 * notification manager. The init block starts the snackbar collector, and onCreate builds the UI
 * before handling the launch intent. onNewIntent handles intents delivered later. onResume
 * re-checks credentials each time the activity comes to the foreground.
 */
package com.almenix.apps.peldera

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import a7.ScenarioApp
import app.account2.AuthStatus
import app.snackbar.SnackbarLambdas
import com.almenix.sdk.domain.manager.configuration.NotificationManager
import app.domain.auth.CheckCredentialsUseCase
import com.almenix.sdk.domain.usecase.user.auth.GetLoginStatusUseCase
import com.almenix.sdk.domain.usecase.user.profile.GetUserEmailUseCase
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge
import navigation.auth.AuthRoutes
import navigation.auth.CodeAuthRoute
import scenario.theme.ScenarioBackground
import scenario.theme.ScenarioTheme

class ScenarioActivity : ComponentActivity(), DIAware {

    /**
     * The fields below use Kodein's lazy `by instance()`, so each is resolved from this container
     * on first access, not when the activity is built.
     */
    override val di by closestDI()

    private val checkCredentials: CheckCredentialsUseCase by instance()
    private val getLoginStatus: GetLoginStatusUseCase by instance()
    private val getUserEmail: GetUserEmailUseCase by instance()
    private val notificationManager: NotificationManager by instance()

    private lateinit var navHostController: NavHostController

    /**
     * Shared by the event collector in init and the SnackbarHost below. It lives on the activity,
     * so recomposition keeps it but a recreated activity gets a new one.
     */
    private val snackbarHostState = SnackbarHostState()

    init {
        lifecycleScope.launch {
            // The block only runs once the lifecycle reaches CREATED, so the lazy
            // notificationManager lookup happens after the activity is attached.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // showSnackbar suspends until the snackbar is dismissed, so events are shown one
                // at a time and later ones wait in the flow.
                notificationManager.events.collect { snackbar ->
                    snackbarHostState.showSnackbar(
                        message = snackbar.message,
                        actionLabel = snackbar.type.toString(),
                        withDismissAction = snackbar.withDismissAction,
                        duration = if (snackbar.withDismissAction) {
                            SnackbarDuration.Indefinite
                        } else {
                            SnackbarDuration.Short
                        }
                    )
                }
            }
        }
    }

    @Composable
    private fun BoxScope.SnackBar() {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(vertical = SpacerSize.spaceXXLargePlusXLarge(), horizontal = SpacerSize.Large.dp),
            snackbar = SnackbarLambdas.snackbarContent
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ScenarioTheme {
                // Assigning the field here is what ends the polling loop in handleIntent.
                // rememberNavController returns the same instance on recomposition.
                navHostController = rememberNavController()
                ScenarioBackground {
                    ScenarioApp(navHostController = navHostController)
                    SnackBar()
                }
            }
        }
        // Handles the intent that launched the activity. onNewIntent covers intents sent to an
        // already running instance.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            checkCredentials.call()
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            Intent.ACTION_VIEW -> {
                // For data such as `...?code=abc`, code is "abc". With no code parameter the
                // intent is ignored.
                val code = intent.data?.getQueryParameter("code") ?: return
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        // The nav controller is only set once the content has been composed
                        while (!::navHostController.isInitialized) {
                            delay(200)
                        }

                        // If no email is stored, or the call fails, the user is sent to the email
                        // route and the code is dropped.
                        getUserEmail.call().getOrNull()
                            ?: run {
                                navHostController.navigate(AuthRoutes.EMAIL_ROUTE.routeName)
                                return@repeatOnLifecycle
                            }

                        // A user who is already logged in ignores the code.
                        if (getLoginStatus.call().getOrNull() == AuthStatus.LoggedIn) {
                            return@repeatOnLifecycle
                        }
                        // Otherwise the code is embedded in the code-auth route so that screen can
                        // use it.
                        navHostController.navigate(CodeAuthRoute.CodeAuthKey(code).routeName)
                    }
                }
            }
        }
    }

    companion object
}
