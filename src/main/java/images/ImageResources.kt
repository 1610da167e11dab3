package images

import app.R

/**
 * Drawables of the profile's link rows. The checkout carries no art for them: both are plain
 * placeholders.
 */
object ImageResources {
    val discordIcon = R.drawable.ic_discord
    val webappIcon = R.drawable.ic_webapp
}
