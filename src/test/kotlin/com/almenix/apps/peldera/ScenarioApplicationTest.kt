/*
 * Tests ScenarioApplication against the stub backend. One test resolves every context-free binding
 * in its Kodein container and collects any failure with the binding's description. The other
 * replays a process start with a stored session. It then polls until StubLog holds the start event
 * and the account, teams, collections and models requests, and until models and palettes are
 * loaded. Finally it checks the stored profile, the teams and a known model.
 */
package com.almenix.apps.peldera

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.os.Looper
import app.account2.AccountSession
import app.account2.UserDataSource
import app.state.PaletteStore
import app.teams.ObservableTeams
import collection3.CollectionId
import domain.manager.models.ModelsStorage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import user.profile.StubLog
import org.kodein.di.instance
import teams.TeamType
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.type.TypeToken
import org.kodein.type.generic
import stubs.StubBackend

/**
 * The application's DI: every type it binds is built, with every type that its
 * constructors ask the container for; factories are built with an argument of their type.
 */
@RunWith(AndroidJUnit4::class)
class ScenarioApplicationTest {

    @Test
    fun everyBoundTypeResolvesWithItsDependencies() {
        StubBackend.start()
        val app = ApplicationProvider.getApplicationContext<ScenarioApplication>()
        val direct = app.di.direct
        // Sample arguments for factory bindings that take a String or a CollectionId.
        val arguments: Map<TypeToken<*>, Any> = mapOf(
            generic<String>() to "com.almenix.sdk.user",
            generic<CollectionId>() to CollectionId("collection"),
        )
        // Only bindings without a context type are checked, since contextual ones cannot resolve
        // without a context.
        val keys = app.di.container.tree.bindings.keys.filter { it.contextType == TypeToken.Any }
        val failures = keys.mapNotNull { key ->
            @Suppress("UNCHECKED_CAST")
            runCatching {
                // A Unit argument type means a plain instance. A known argument type builds the
                // factory and calls it with the sample. Any other argument type only looks up the
                // factory without calling it.
                when (key.argType) {
                    TypeToken.Unit -> direct.Instance(key.type, key.tag)
                    in arguments -> direct.Factory(key.argType as TypeToken<Any>, key.type, key.tag)(arguments.getValue(key.argType))
                    else -> direct.Factory(key.argType as TypeToken<Any>, key.type, key.tag)
                }
            }.exceptionOrNull()?.let { "${key.bindDescription}: $it" }
        }
        // Comparing against an empty list shows every failing binding in one assertion message.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun theStartWithAStoredSessionLogsTheStartEventAndLoadsTheUsersData() = runBlocking {
        StubBackend.start()
        val app = ApplicationProvider.getApplicationContext<ScenarioApplication>()
        val di = app.di.direct
        val email = "start${System.nanoTime()}@peldera.test"
        val session = di.instance<AccountSession>()
        session.authenticate(email).getOrThrow()
        session.login(email, StubBackend.signInCode(email)).getOrThrow()
        val log = StubLog()

        // The process starts again, the session stored.
        app.onCreate()
        val calls = listOf("appStart", "GET api.peldera.test/v1/me -> 200", "GET api.peldera.test/v1/teams -> 200",
            "GET api.peldera.test/v1/collections -> 200", "GET api.peldera.test/v1/models -> 200")
        val end = System.currentTimeMillis() + 20_000
        // Each round runs 100 ms of main looper time and sleeps 10 ms so that work on other
        // threads can progress. check fails after 20 seconds and lists the log.
        while (!calls.all { call -> log.lines().any { call in it } } || di.instance<ModelsStorage>().modelsFlow.value.isEmpty() ||
            di.instance<PaletteStore>().palettes.value.isEmpty()) {
            check(System.currentTimeMillis() < end) { "Not all of $calls in ${log.lines()}, or no models or palettes" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(email, di.instance<UserDataSource>().getProfile().getOrNull()?.email?.address)
        // A freshly signed-in user has exactly one team, the private one.
        assertEquals(listOf(TeamType.PRIVATE), di.instance<ObservableTeams>().teamsFlow.value.map { it.type })
        assert(di.instance<ModelsStorage>().modelsFlow.value.any { it.id.value == "model_public_landscapes" })
    }
}
