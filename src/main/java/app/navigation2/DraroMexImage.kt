/*
 * A route whose only state is the Asset it carries, which may be of any asset kind.
 */
package app.navigation2

import asset.Asset

data class DraroMexImage(
    val image: Asset
) : Route
