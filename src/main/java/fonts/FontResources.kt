package fonts

import app.R

/**
 * The font resources of the Scenario typography. The checkout carries no font of its own: all
 * three name the one placeholder font (DejaVu Sans, free licence).
 */
object FontResources {
    val primary = R.font.placeholder_font
    val secondary = R.font.placeholder_font
    val tertiary = R.font.placeholder_font
}
