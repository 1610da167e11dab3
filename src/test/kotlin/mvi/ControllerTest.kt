package mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ControllerTest {

    private data class Count(val n: Int = 0, val label: String = "") : ViewState

    private sealed interface CountIntent : Action {
        data object Add : CountIntent
        data class Label(val text: String) : CountIntent
        data object Fail : CountIntent
        data object Reset : CountIntent
    }

    private object ToZero : (Count) -> Count {
        override fun invoke(model: Count) = Count()
    }

    private class Counter : Controller<Count, CountIntent>(Count(), CoroutineScope(Dispatchers.Default)) {
        override suspend fun process(intent: CountIntent) = when (intent) {
            CountIntent.Add -> reduce { copy(n = n + 1) }
            is CountIntent.Label -> model { it.copy(label = intent.text) }
            CountIntent.Fail -> reduce { error("broken reducer") }
            CountIntent.Reset -> reduce(ToZero)
        }
    }

    private fun Counter.awaitModel(expected: Count) = runBlocking {
        withTimeout(5_000) { state.first { it == expected } }
    }

    @Test
    fun intentsAreProcessedInOrderAndTheModelFlowsOut() {
        val counter = Counter()
        counter.sendIntent(CountIntent.Add)
        counter.sendIntent(CountIntent.Add)
        counter.sendIntent(CountIntent.Label("two"))
        counter.awaitModel(Count(2, "two"))

        // A failing reducer is skipped: the model stays and later intents still run.
        counter.sendIntent(CountIntent.Fail)
        counter.sendIntent(CountIntent.Reset)
        counter.awaitModel(Count())
        counter.stop()
    }

    @Test
    fun stopEndsProcessing() = runBlocking {
        val counter = Counter()
        counter.sendIntent(CountIntent.Add)
        counter.awaitModel(Count(1))

        counter.dispose()
        counter.sendIntent(CountIntent.Add)
        delay(200)
        assertFalse(counter.isActive)
        assertEquals(Count(1), counter.state.value)
    }
}
