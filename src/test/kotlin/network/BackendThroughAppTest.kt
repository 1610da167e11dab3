/*
 * Runs the app's data layer from the application's DI against the stub, in one required order. It
 * starts the stub, authenticates the email, and logs in with the code the stub issued. It then
 * creates and lists a collection and fetches the new user's empty assets. Finally it submits an
 * inference and observes it until it completes.
 */
package network

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountSession
import app.asset.RemoteDataSource
import app.assets.FetchAssetsConfig
import app.domain.inference.InferenceStatus
import app.inference.JobRepository
import app.inference2.InferenceParameters
import collection2.TeamsRepository
import com.almenix.apps.peldera.ScenarioApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import stubs.StubBackend

/**
 * The app's own API classes, taken from the application's DI, against the stub:
 * sign in with the emailed code, create, list, and poll an inference until it is done.
 */
@RunWith(AndroidJUnit4::class)
class BackendThroughAppTest {

    @Test
    fun signInCreateListAndPoll() = runBlocking {
        // The stub is started before anything is taken from DI or called.
        StubBackend.start()
        val di = ApplicationProvider.getApplicationContext<ScenarioApplication>().di.direct
        val session = di.instance<AccountSession>()
        val email = "through-app@peldera.test"
        session.authenticate(email).getOrThrow()
        // The code comes from the stub for the same email that authenticate was called with.
        session.login(email, StubBackend.signInCode(email)).getOrThrow()

        val collection = di.instance<TeamsRepository>().createCollection("Trips").getOrThrow()
        assertEquals("Trips", collection.name)
        // Only the first emission of the collections flow is checked for the new id.
        assertTrue(di.instance<TeamsRepository>().getAllCollections().first().any { it.id == collection.id })
        // A user who has not generated yet has no assets when no filter is set.
        assertTrue(di.instance<RemoteDataSource>().fetchAssets(FetchAssetsConfig(filter = null)).getOrThrow().assets.isEmpty())

        val jobs = di.instance<JobRepository>()
        val inference = jobs.submit("model_public_landscapes", InferenceParameters(prompt = "a lake", numSamples = 2)).getOrThrow()
        // first suspends until an emission is complete; there is no timeout around it.
        val done = jobs.observe("model_public_landscapes", inference.id.value).first { it.isComplete }
        assertEquals(InferenceStatus.Succeeded, done.status)
        // numSamples = 2 gives two asset ids.
        assertEquals(2, done.assetIds.size)
    }
}
