package button

/**
 * The app.button objects under the names the screens of this package import.
 */
typealias Buttons = app.button.ScButtons

typealias IconButtons = app.button.ScIconButtons

typealias AppIconButtons = app.button.ScIconButtons
