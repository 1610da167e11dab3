/*
 * Rounds a double to a given number of decimal places by scaling it up, rounding to a whole number
 * and scaling back down.
 */
package app.util

import kotlin.math.pow
import kotlin.math.roundToLong

fun roundToDecimals(value: Double, decimals: Int): Double {
    require(decimals >= 0)

    val multiplier = 10.0.pow(decimals.toDouble()).toLong()
    // For example, 3.14159 with 2 decimals gives 314.159, which rounds to 314 and then to 3.14.
    return (value * multiplier).roundToLong().toDouble() / multiplier
}
