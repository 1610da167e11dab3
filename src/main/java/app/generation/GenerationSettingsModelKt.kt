/*
 * The modal counts as visible whenever its choice is anything but None.
 */
package app.generation

val GenerationSettingsModel.isModalVisible: Boolean get() =  modal != PromptEditionChoice.None
