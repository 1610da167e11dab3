package app.configuration.usecase

import app.domain.auth.CheckCredentialsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import teams2.FetchTeamsUseCase
import kotlin.coroutines.CoroutineContext

class StartupLoadUseCaseImpl(
    private val checkCredentialsUseCase: CheckCredentialsUseCase,
    private val fetchTeamsUseCase: FetchTeamsUseCase,
    private val loadUserDataUseCase: LoadUserDataUseCase
) : StartupLoadUseCase, CoroutineScope {

    /**
     * The loads launch in MainScope, so call reports success without waiting for them to finish.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    override suspend fun call(): Result<Unit> = runCatching {

        // A credentials failure ends startup before either background load is launched.
        checkCredentialsUseCase().getOrThrow()

        // Failures of the background loads are ignored
        launch {
            fetchTeamsUseCase()
        }

        launch {
            loadUserDataUseCase()
        }
    }
}
