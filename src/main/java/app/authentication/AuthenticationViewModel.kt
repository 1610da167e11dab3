package app.authentication

import controller2.CategoryViewModel

/**
 * The view model of the sign-in screens: the email and code steps share one flow controller.
 */
typealias AuthenticationViewModel = CategoryViewModel
