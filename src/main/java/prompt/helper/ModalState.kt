/*
 * Names which modal, if any, the prompt helper screen shows.
 */
package prompt.helper

sealed interface ModalState {

    data object PromptEdition : ModalState

    data object None : ModalState
}
