/*
 * Lists the control preprocessors, each pairing a lookup key with a display label, and resolves a
 * key string back to its entry, falling back to Disabled when nothing matches.
 */
package app.domain.inference

enum class ControlPreprocessor(val key: String, val label: String) {
    Disabled("", "Disabled"),
    Character("character", "Character"),
    Landscape("landscape", "Landscape"),
    City("city", "City"),
    Interior("interior", "Interior"),
    Structure("canny", "Structure"),
    Pose("pose", "Pose"),
    Depth("depth", "Depth"),
    Edges("lines", "Edges"),
    Segmentation("seg", "Segmentation"),
    Scribble("scribble", "Scribble"),
    NormalMap("normal-map", "Normal Map"),
    LineArt("lineart", "Line Art");

    companion object {
        val default = Disabled;

        fun findByKey(key: String): ControlPreprocessor {
            // Rebuilds the key map on every call; a key matching no entry, such as "edges",
            // returns default.
            return values().associateBy(ControlPreprocessor::key)[key] ?: default
        }
    }
}
