/*
 * True whenever the modal state is anything other than None.
 */
package prompt.helper

fun PromptHelperModel.isModalOpen() = modal != ModalState.None
