package spacer

/**
 * compose.spacer.ScSpacer under the names the screens of this package import.
 */
typealias AppSpacer = compose.spacer.ScSpacer

typealias Spacers = compose.spacer.ScSpacer
