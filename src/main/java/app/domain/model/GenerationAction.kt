/*
 * Names the two actions that can be taken on a generation: refine it or restart it.
 */
package app.domain.model

enum class GenerationAction {
    Refine,
    RestartGeneration
}
