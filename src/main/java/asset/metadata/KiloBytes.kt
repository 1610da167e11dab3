/*
 * Inline value class tagging a Long as a kilobyte count.
 */
package asset.metadata

@JvmInline
value class KiloBytes(
    val value: Long,
)
