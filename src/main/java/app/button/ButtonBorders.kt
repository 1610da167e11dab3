/*
 * Holds an optional border stroke; a null stroke means no border.
 */
package app.button

import androidx.compose.foundation.BorderStroke

data class ButtonBorders(val stroke: BorderStroke? = null)
