package app.di2

import java.util.Locale

/**
 * Fixed number of decimals with a dot separator: 7.5.format(1) gives "7.5".
 */
fun Double.format(decimals: Int): String = String.format(Locale.US, "%.${decimals}f", this)
