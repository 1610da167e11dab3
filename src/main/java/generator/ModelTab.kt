package generator

/**
 * The tabs the generator pickers sort models into, in the order they are shown. [header] is an
 * optional line above a tab's grid.
 */
enum class ModelTab(val title: String, val header: String? = null) {
    PRIVATE("Private"),
    SIGNATURE("Signature"),
    SANDBOX("Sandbox"),
}
