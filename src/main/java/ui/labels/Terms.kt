/*
 * Holds the opening fragment of the terms-of-use sentence.
 */
package ui.labels

object Terms {
    val termsText = "By clicking on \"Get authentication link\" you agree with our "
}
