/*
 * Starts the stub, then launches LegacySplashScreenActivity with a launcher intent and advances
 * the main looper clock by a second. It takes the intent the splash started and launches
 * ScenarioActivity with it. Once the screen is idle it checks two Home texts. It then walks the
 * unmerged semantics tree, printing every text and content description. drawLayout turns the same
 * tree into a PNG of node outlines and texts.
 */
package com.almenix.apps.peldera

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        // setup takes the splash through create, start and resume, which schedules its delayed
        // start.
        val splash = Robolectric.buildActivity(LegacySplashScreenActivity::class.java, launcher).setup().get()
        // One second of looper time lets the splash's delayed start of ScenarioActivity run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ScenarioActivity::class.java.name, next.component?.className)
        // The splash must also have finished itself.
        assertTrue(splash.isFinishing)

        ActivityScenario.launch<ScenarioActivity>(next).use {
            compose.waitForIdle()
            compose.onNodeWithText("Home").assertExists()
            compose.onNodeWithText("Create collections to see them here").assertExists()
            val texts = mutableListOf<String>()
            // Visits nodes depth first. Texts are added as they are, and a content description d
            // is added as [d].
            fun collect(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
                node.children.forEach(::collect)
            }
            // The unmerged tree keeps each child's own text instead of merging it into its parent.
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            collect(root)
            println("The screen holds: " + texts.joinToString(" | "))
            println("Screenshot: " + drawLayout(root).absolutePath)
        }
    }

    /**
     * Robolectric's native graphics can't load SDK 35's system fonts here, so the screenshot is
     * drawn from the layout: each node's bounds, and its text where it has one.
     */
    private fun drawLayout(root: SemanticsNode): File {
        val size = root.boundsInRoot
        // BufferedImage rejects a zero width or height, so an empty root still gets a 1 by 1
        // image.
        val image = BufferedImage(size.width.toInt().coerceAtLeast(1), size.height.toInt().coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        // A fixed 12 pt font. Drawing each text 2 px right of the node and 14 px below its top
        // places the first line inside the node's outline.
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 12)
        fun draw(node: SemanticsNode) {
            val b = node.boundsInRoot
            g.color = Color.LIGHT_GRAY
            // The float bounds are truncated to whole pixels.
            g.drawRect(b.left.toInt(), b.top.toInt(), b.width.toInt(), b.height.toInt())
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let {
                g.color = Color.BLACK
                g.drawString(it, b.left.toInt() + 2, b.top.toInt() + 14)
            }
            node.children.forEach(::draw)
        }
        draw(root)
        // Releases the graphics context before the image is written.
        g.dispose()
        // The path can be overridden with the start.screenshot system property. mkdirs creates the
        // directory, because ImageIO.write fails when the directory is missing.
        val file = File(System.getProperty("start.screenshot", "target/start/screen.png"))
        file.parentFile.mkdirs()
        ImageIO.write(image, "png", file)
        return file
    }
}
