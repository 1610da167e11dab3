/*
 * Models navigation history entries as view states; the nested Exit and Back objects are commands
 * that share the Screen type.
 */
package app.navigation4

import mvi.ViewState

/**
 * Элемент в истории навигации
 */
sealed interface Screen : ViewState {

    sealed interface NavigationCommand : Screen {

        data object ExitCommand : NavigationCommand {

            override fun toString() = "Exit"
        }

        data object BackCommand : NavigationCommand {

            override fun toString() = "Back"
        }
    }
}
