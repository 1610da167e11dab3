/*
 * Quality levels, each giving the percent value used in adapted URLs.
 */
package asset

enum class ImageQuality(
    val percent: Int,
) {
    Full(100),

    High(80),

    Medium(60),

    Low(40),
    ;
}
