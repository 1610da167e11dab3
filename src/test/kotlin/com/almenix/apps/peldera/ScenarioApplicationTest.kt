package com.almenix.apps.peldera

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import collection3.CollectionId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.type.TypeToken
import org.kodein.type.generic
import stubs.StubBackend

/**
 * The application's DI (issue 7): every type it binds is built, with every type that its
 * constructors ask the container for; factories are built with an argument of their type.
 */
@RunWith(AndroidJUnit4::class)
class ScenarioApplicationTest {

    @Test
    fun everyBoundTypeResolvesWithItsDependencies() {
        StubBackend.start()
        val app = ApplicationProvider.getApplicationContext<ScenarioApplication>()
        val direct = app.di.direct
        val arguments: Map<TypeToken<*>, Any> = mapOf(
            generic<String>() to "com.almenix.sdk.user",
            generic<CollectionId>() to CollectionId("collection"),
        )
        val keys = app.di.container.tree.bindings.keys.filter { it.contextType == TypeToken.Any }
        val failures = keys.mapNotNull { key ->
            @Suppress("UNCHECKED_CAST")
            runCatching {
                when (key.argType) {
                    TypeToken.Unit -> direct.Instance(key.type, key.tag)
                    in arguments -> direct.Factory(key.argType as TypeToken<Any>, key.type, key.tag)(arguments.getValue(key.argType))
                    else -> direct.Factory(key.argType as TypeToken<Any>, key.type, key.tag)
                }
            }.exceptionOrNull()?.let { "${key.bindDescription}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
