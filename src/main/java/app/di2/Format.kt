package app.di2

import java.util.Locale

/**
 * This number with [digits] decimals, e.g. 7.25.format(1) gives "7.3" (dot as separator).
 */
fun Double.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)
