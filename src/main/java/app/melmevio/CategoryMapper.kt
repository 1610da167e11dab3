/*
 * Maps a class category to the SnackbarIcons icon for its slug, so each known slug gets its own
 * icon.
 */
package app.melmevio

import app.model.ClassCategory
import app.snackbar.SnackbarIcons

/**
 * Slugs must match exactly, case included; any other slug, such as "Props", falls back to the
 * art-style icon.
 */
internal fun ClassCategory.toIconRes() =
  when(slug) {
    "worlds-maps-buildings-environments" -> SnackbarIcons.worldsMapsBuildingsEnvironments
    "resources" -> SnackbarIcons.resources
    "art-style" -> SnackbarIcons.artStyle
    "characters-npcs-mobs" -> SnackbarIcons.charactersNpcsMobs
    "avatars" -> SnackbarIcons.avatars
    "gui" -> SnackbarIcons.gui
    "props" -> SnackbarIcons.props
    "weapons-clothing-gears" -> SnackbarIcons.weaponsClothingGears
    "photography" -> SnackbarIcons.photography
    "vehicles" -> SnackbarIcons.vehicles
    else -> SnackbarIcons.artStyle
  }
