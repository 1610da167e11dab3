/*
 * Renders SnackbarLambdas.snackbarContent in a Robolectric activity and checks what each snackbar
 * shows. Shown is one object that serves as both the snackbar data and its visuals. show hosts any
 * number of Shown objects in a themed column. The tests then check which messages appear and
 * whether the close button calls dismiss.
 */
package app.snackbar

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scenario.theme.ScenarioTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SnackbarLambdasTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Shown implements SnackbarData and SnackbarVisuals at once, so visuals returns the object
     * itself. The action label carries the type name that snackbarContent reads to pick a layout.
     */
    private class Shown(
        override val message: String,
        override val actionLabel: String?,
        override val withDismissAction: Boolean = false,
    ) : SnackbarData, SnackbarVisuals {
        // Counts dismiss calls so the close-button test can assert exactly one.
        var dismissed = 0
        override val duration = SnackbarDuration.Short
        override val visuals: SnackbarVisuals get() = this
        override fun performAction() {}
        override fun dismiss() { dismissed++ }
    }

    // The manifest declares no plain ComponentActivity, so the host is built directly.
    private fun show(vararg snackbars: Shown) = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
        ScenarioTheme(darkTheme = false) {
            Column { snackbars.forEach { SnackbarLambdas.snackbarContent(it) } }
        }
    }

    @Test
    fun theActionLabelPicksTheSnackbarAndAnUnknownTypeShowsNone() {
        // Only the exact labels CONFIRM, ERROR and INFO render. The lowercase "confirm" and a null
        // label render nothing, so the match is case-sensitive.
        show(Shown("Saved", "CONFIRM"), Shown("Failed", "ERROR"), Shown("Note", "INFO"), Shown("Hidden", "confirm"), Shown("Plain", null))
        listOf("Saved", "Failed", "Note").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        listOf("Hidden", "Plain").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
    }

    @Test
    fun onlyADismissableSnackbarHasACloseButtonAndItDismisses() {
        val dismissable = Shown("Closable", "INFO", withDismissAction = true)
        show(dismissable, Shown("Fixed", "INFO"))
        // onNode fails when more than one node matches. So this also proves that "Fixed", which
        // has no dismiss action, has no clickable node.
        rule.onNode(hasClickAction()).performClick()
        assertEquals(1, dismissable.dismissed)
    }
}
