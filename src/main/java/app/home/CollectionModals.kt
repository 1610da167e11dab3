package app.home

import app.collection3.Collection as Collection2

/**
 * Asks to rename [info], which opens [InfoModal].
 */
data class ShowInfo(val info: Collection2) : HomeAction.ModalAction

/**
 * Asks to delete [error], which opens [ErrorModal].
 */
data class ShowError(val error: Collection2) : HomeAction.ModalAction

/**
 * The rename sheet for [collection].
 */
data class InfoModal(val collection: Collection2) : ModalState

/**
 * The deletion confirmation for [collection].
 */
data class ErrorModal(val collection: Collection2) : ModalState
