/*
 * Keeps the account's login state in a StateFlow that starts at MustLogIn and changes it according
 * to the outcome of each AuthDelegate call. authenticate and login refuse to run while LoggedIn;
 * otherwise they set LinkRequested or LoggedIn on success and Error on failure. getBearerTokens
 * confirms LoggedIn or downgrades it, logout resets to MustLogIn, and refresh turns Error into
 * MustLogIn.
 */
package app.account2

import account.AuthDelegate
import billing.AlreadyLoggedInException
import billing.AuthenticationFailureException
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import logging.LoggerFactory
import logging.d
import logging.e
import logging.getLogger
import io.ktor.client.plugins.auth.providers.BearerTokens
import app.util.unitSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CancellationException

class AuthenticationManagerImpl(
    private val authentication: AuthDelegate,
    private val exceptionHandler: BusinessManager,
    loggerFactory: LoggerFactory
) : AccountSession, BusinessManagerProvider {
    private val logger = loggerFactory.getLogger(AccountSession::class)

    /**
     * Only this class writes the state; callers get the read-only view through stateFlow.
     */
    private val statusFlow = MutableStateFlow(AuthStatus.MustLogIn)
    private val status = statusFlow.asStateFlow()
    private val currentStatus get() = status.value

    override val stateFlow: StateFlow<AuthStatus> get() = status

    override val businessManager: BusinessManager get() = exceptionHandler

    override suspend fun authenticate(email: String): Result<Unit> {
        logger.d { "currentStatus: $currentStatus" }
        if (currentStatus.isLoggedIn) {
            logger.d { "Cannot authentication. Already logged in." }
            // Returns before the delegate is called, so status stays LoggedIn.
            return Result.failure(AlreadyLoggedInException)
        }
        // On failure the delegate's exception is logged and replaced by
        // AuthenticationFailureException, and status becomes Error.
        return runCatchingBusinessException {
            authentication.unlinkDevice(email)
        }.fold(
            onSuccess = {
                logger.d { "authenticate sent OTP link" }
                statusFlow.value = AuthStatus.LinkRequested
                Result.unitSuccess()
            },
            onFailure = {
                logger.e(it) { "Authentication link request failed." }
                statusFlow.value = AuthStatus.Error
                Result.failure(AuthenticationFailureException)
            }
        )
    }

    override suspend fun login(email: String, code: String): Result<Unit> {
        logger.d { "currentStatus: $currentStatus" }
        if (currentStatus.isLoggedIn) {
            logger.d { "Cannot log-in. Already logged in." }
            return Result.failure(AlreadyLoggedInException)
        }
        // Same guard and error mapping as authenticate; only a successful login sets LoggedIn.
        return runCatchingBusinessException {
            authentication.login(email, code)
        }.fold(
            onSuccess = {
                statusFlow.value = AuthStatus.LoggedIn
                Result.unitSuccess()
            },
            onFailure = {
                logger.e(it) { "Login failed." }
                statusFlow.value = AuthStatus.Error
                Result.failure(AuthenticationFailureException)
            }
        )
    }

    override suspend fun getBearerTokens(): Result<BearerTokens> {
        return runCatchingBusinessException {
            // checkNotNull turns a null token result into an IllegalStateException, which reaches
            // onFailure like any other error; the two parts become the access and refresh tokens.
            val (first, second) = checkNotNull(authentication.getBearerTokens())
            BearerTokens(first, second)
        }.onSuccess {
            statusFlow.value = AuthStatus.LoggedIn
        }.onFailure {
            // A cancelled call says nothing about the credentials, so status is left as it was.
            when (it) {
                is CancellationException -> {
                    logger.d { "Job cancelled. Do not change status." }
                }

                else -> {
                    // Only LoggedIn is downgraded; LinkRequested and Error are kept, so a login in
                    // progress is not reset.
                    if (statusFlow.value == AuthStatus.LoggedIn) {
                        statusFlow.value = AuthStatus.MustLogIn
                    }
                    logger.e(cause = it)
                }
            }
        }
    }

    override suspend fun logout(): Result<Unit> {
        return runCatchingBusinessException {
            // Status is reset only after the delegate's logout returns without throwing.
            authentication.logout()
            statusFlow.value = AuthStatus.MustLogIn
        }
    }

    // Clears an error state so that the user has to log in again.
    override fun refresh(): Result<Unit> {
        var oldValue: AuthStatus
        var newValue: AuthStatus
        return runCatching {
            // Retries until compareAndSet succeeds, so a status written by another coroutine
            // between the read and the write is not overwritten; any non-Error value is written
            // back unchanged, e.g. LinkRequested stays LinkRequested.
            do {
                oldValue = status.value
                newValue = when (oldValue) {
                    AuthStatus.Error -> AuthStatus.MustLogIn
                    else -> oldValue
                }
            } while (!statusFlow.compareAndSet(oldValue, newValue))
        }
    }
}
