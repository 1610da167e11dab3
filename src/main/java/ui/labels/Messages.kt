/*
 * Groups message texts. Most nested objects are empty markers, while Guidance and
 * DimensionsAndInfluence hold formatters for generation settings.
 */
package ui.labels

import app.di2.format
import asset.metadata.Dimensions

object Messages {
    val heading = Heading
    val subtitle = Subtitle
    val caption = Caption
    val footer = Footer
    val shortcut = Shortcut
    private val tooltip = Tooltip
    val guidance = Guidance
    /**
     * The property is named dimensions, but it points at DimensionsAndInfluence, which also
     * carries the influence formatter.
     */
    val dimensions = DimensionsAndInfluence

    /**
     * Confirms a deletion: 1 gives "1 image deleted", 3 gives "3 images deleted".
     */
    val deletedImagesFormatter: (count: Int) -> String = {
        if (it == 1) "1 image deleted" else "$it images deleted"
    }

    object Heading

    object Subtitle

    object Caption

    object Footer

    object Shortcut

    object Tooltip

    object Guidance {
        val guidanceFormatter: (guidance: Double) -> String = {
            "Guidance: ${it.format(1)}"
        }
        val samplingStepsFormatter: (samplingSteps: String) -> String = {
            "Sampling steps: $it"
        }
    }

    object DimensionsAndInfluence {
        val outputDimensionsFormatter: (dimensions: Dimensions) -> String = {
            "Output dimensions: ${it.width}x${it.height}"
        }
        /**
         * Turns 70 into "Influence: 70".
         */
        val influenceFormatter: (influence: Int) -> String = {
            "Influence: $it"
        }
    }
}
