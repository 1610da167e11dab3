package app.button

/**
 * The button objects under the other names the screens import them by.
 */
typealias AppButtons = ScButtons

typealias Buttons = ScButtons

typealias AppIconButtons = ScIconButtons

typealias IconButtons = ScIconButtons

typealias AppButtonsColors = ScButtonsColors

typealias AppButtonsSizes = ScButtonsSizes

typealias IconButtonsSizes = ScIconButtonsSizes
