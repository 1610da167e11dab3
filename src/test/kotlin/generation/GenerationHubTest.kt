/*
 * Drives the generation hub controller from the application's DI container against the stub
 * backend, as a signed-in user who selects a public model when the test is built. Every test goes
 * through generate. It adds prompt modifiers and sets the sample count, then waits until the Ready
 * state shows both. Only then does it send GenerateAction and wait for the generating flag to rise
 * and fall. Outcomes are read from two lists filled by background collectors: result-opening
 * actions from the hub's intent flow, and notice messages from the Notifier. A plan limit is read
 * from BusinessManager instead.
 */
package generation

import user.profile.signIn
import androidx.test.core.app.ApplicationProvider
import com.almenix.apps.peldera.ScenarioApplication
import app.domain.model.Privacy
import app.hub.action.EditorAction
import app.hub.action.GenerationHubController
import app.hub.action.GenerationHubState
import app.model.Model
import app.model.ModelId
import app.state.Notifier
import billing.PlanLimitReachedException
import businessmanager.BusinessManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.exception.PlanLimitActionName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** The hub's generate against the stub: the prompt it sends, the result it opens, its failures. */
@RunWith(RobolectricTestRunner::class)
class GenerationHubTest {
    /**
     * signIn runs on the container while this field initialises, before the hub is looked up on
     * the next line.
     */
    private val di = ApplicationProvider.getApplicationContext<ScenarioApplication>().di.also { it.signIn("hub@peldera.test") }
    private val hub = di.direct.instance<GenerationHubController>()
    /**
     * Only result-opening actions are kept, so an empty list means the hub never opened a result.
     */
    private val opened = mutableListOf<EditorAction.OpenInferenceAction.OpenInferenceResultAction>()
    private val notices = mutableListOf<String>()

    init {
        // This collector runs on Dispatchers.Default, so notices is appended from another thread;
        // the failure test waits for it before comparing.
        CoroutineScope(Dispatchers.Default).launch { di.direct.instance<Notifier>().events.collect { notices += it.message } }
        // Started before the first intent below is sent, so the collector is in place when
        // generate runs.
        hub.launch { hub.intentFlow.collect { if (it is EditorAction.OpenInferenceAction.OpenInferenceResultAction) opened += it } }
        // The model selected here is the one the first test expects on the opened inference.
        hub.sendIntent(EditorAction.SelectModelAction(Model(id = ModelId("model_public_landscapes"), privacy = Privacy.Public)))
    }

    /**
     * samples defaults to 4; the plan-limit test passes 8 to go over the batch size.
     */
    private fun generate(vararg modifiers: String, samples: Int = 4) {
        hub.sendIntent(EditorAction.ModifierAction.AddModifiersAction(modifiers.toList()))
        hub.sendIntent(EditorAction.SetParametersAction(hub.state.value.parameters.copy(numSamples = samples)))
        // Sending GenerateAction before both changes reach the state would generate with the old
        // modifiers or sample count; with no modifiers this waits for an empty list.
        awaitMain { hub.state.value.let { it is GenerationHubState.Ready && it.modifiers.size == modifiers.size && it.parameters.numSamples == samples } }
        hub.sendIntent(EditorAction.GenerateAction)
        // Waiting for true first matters: waiting only for false could pass at once, before
        // generation began.
        awaitMain { hub.state.value.generating }
        awaitMain { !hub.state.value.generating }
    }

    @Test
    fun theModifiersAreSentAsThePromptAndTheResultOpens() {
        generate("a lighthouse", "(storm, night)")
        val inference = opened.single()
        // Modifiers are joined by a comma with no space, while the parenthesised group keeps its
        // own inner comma and space.
        assertEquals("a lighthouse,(storm, night)", inference.parameters.prompt)
        assertEquals("model_public_landscapes", inference.model.id.value)
        assertTrue(inference.inferenceId.value.startsWith("inference_"))
    }

    @Test
    fun aPlanLimitIsReportedForTheLimitScreenWithoutAnErrorNotice() {
        generate("a lighthouse", samples = 8)
        // The cast fails the test if the exception is null or of another type.
        val limit = di.direct.instance<BusinessManager>().exceptions.value as PlanLimitReachedException
        assertEquals(PlanLimitActionName.InferenceBatchSize, limit.info.details?.actionName)
        assertEquals(emptyList<Any>(), opened)
        assertEquals(emptyList<String>(), notices)
    }

    @Test
    fun withoutAPromptTheGenerationFailsWithANotice() {
        generate()
        assertEquals(emptyList<Any>(), opened)
        assertNull(di.direct.instance<BusinessManager>().exceptions.value)
        // Notices come from the Default-thread collector, so wait for one before comparing the
        // list.
        awaitMain { notices.isNotEmpty() }
        assertEquals(listOf("Generation failed. Please try again."), notices)
    }
}
