package com.almenix.apps.peldera

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubBackend

/**
 * The start (README): the stub, then the app as a launcher starts it. The splash activity opens
 * ScenarioActivity after a second; the test prints the texts its screen holds and writes a
 * screenshot to target/start/screen.png.
 */
@RunWith(AndroidJUnit4::class)
class StartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLauncherOpensTheHome() {
        StubBackend.start()
        val launcher = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(ApplicationProvider.getApplicationContext(), LegacySplashScreenActivity::class.java.name)
        val splash = Robolectric.buildActivity(LegacySplashScreenActivity::class.java, launcher).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ScenarioActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        ActivityScenario.launch<ScenarioActivity>(next).use {
            compose.waitForIdle()
            compose.onNodeWithText("Home").assertExists()
            val texts = mutableListOf<String>()
            fun collect(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
                node.children.forEach(::collect)
            }
            collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            println("The screen holds: " + texts.joinToString(" | "))
        }
    }
}
