/*
 * Nests dialog texts by area: selection, generation, toggles and progress. Each area is reached
 * through a property of the same name on Dialogs. Some members are formatters that turn a number
 * or a flag into display text.
 */
package ui.labels

import app.di2.format

object Dialogs {

    object Selection {
        object Empty
        object SelectedCount {
            object Empty
            val empty = Empty
            /**
             * Turns 2 into "2 selected".
             */
            private val selectedCountFormatter: ((count: Int) -> String) = {
                "$it selected"
            }
        }

        object ImagesSaved {
            /**
             * For 4 this gives "(4) images saved into your gallery.", with the count in
             * parentheses.
             */
            val savedFormatter: ((size: Int) -> String) = { "($it) images saved into your gallery." }
            /**
             * Only picks singular or plural wording, and the count itself is not in the text. 1
             * gives "image deleted.", and any other count, including 0, gives "images deleted.".
             */
            val deletedFormatter: ((size: Int) -> String) =  {
                if (it == 1) {
                    "image deleted."
                } else {
                    "images deleted."
                }
            }
        }

        private val empty = Empty
        val selectedCount = SelectedCount
        val imagesSaved = ImagesSaved
    }

    object Generation {
        object Summary
        object Options

        object Details {
            object Influence {
                /**
                 * Turns 70 into "Influence: 70".
                 */
                private val influenceFormatter: ((influence: Int) -> String) = {
                    "Influence: $it"
                }
            }

            object Guidance {
                private val guidanceFormatter: ((guidance: Double) -> String) = {
                    "Guidance: ${it.format(1)}"
                }
                /**
                 * Inserts the steps text as given, so "30" gives "Sampling steps: 30".
                 */
                private val samplingStepsFormatter: ((samplingSteps: String) -> String) = {
                    "Sampling steps: $it"
                }
            }

            private val guidance = Guidance
            private val influence = Influence
        }

        private val details = Details
        val summary = Summary
        val options = Options
    }

    object Progress {
        object ProgressText
        val progressText = ProgressText
    }

    object Toggles {

        object Toggle
        private val toggle = Toggle

        object Enabled {
            /**
             * Maps true to "enabled" and false to "disabled".
             */
            private val enabledFormatter: ((isEnabled: Boolean) -> String) = {
                if (it) {
                    "enabled"
                } else {
                    "disabled"
                }
            }
        }
        val enabled = Enabled
    }

    val generation = Generation
    val selection = Selection
    val toggles = Toggles
    val progress = Progress
}
