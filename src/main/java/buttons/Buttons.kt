package buttons

/**
 * The app.button objects under the names the screens of this package import.
 */
typealias AppIconButtons = app.button.ScIconButtons

typealias AppButtonsColors = app.button.ScButtonsColors
