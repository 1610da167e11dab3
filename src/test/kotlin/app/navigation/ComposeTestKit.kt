package app.navigation

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.core.app.ActivityOptionsCompat
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The compose rule starts a ComponentActivity, which the app's manifest does not declare. */
object ComposeActivity : ExternalResource() {
    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

/** The buttons with neither text nor a text field: the icon buttons, which carry no description. */
val iconButtons = hasClickAction() and hasText("", substring = true).not() and hasSetTextAction().not()

/** [content], where each activity result asked for (the photo picker's) is answered with [answer]'s value. */
@Composable
fun PickerAnswers(answer: () -> Any?, content: @Composable () -> Unit) {
    val registry = remember {
        object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, answer())
            }
        }
    }
    CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
        override val activityResultRegistry = registry
    }, content = content)
}
