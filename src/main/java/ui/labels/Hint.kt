/*
 * Declares the empty Hint object that Prompts exposes as hint.
 */
package ui.labels

object Hint
