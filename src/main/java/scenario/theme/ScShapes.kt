package scenario.theme

/**
 * The set of shapes of the Scenario theme, from extra small to extra large.
 *
 * @property xSmall the extra small shape
 * @property small the small shape
 * @property medium the medium shape
 * @property large the large shape
 * @property xLarge the extra large shape
 */
data class ScShapes(
    val xSmall: c0.f_2,
    val small: c0.f_2,
    val medium: c0.f_2,
    val large: c0.f_2,
    val xLarge: c0.f_2
)
