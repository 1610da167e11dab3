package compose.spacer

/**
 * [ScSpacer] under the names the screens import it by.
 */
typealias AppSpacer = ScSpacer

typealias Spacers = ScSpacer
