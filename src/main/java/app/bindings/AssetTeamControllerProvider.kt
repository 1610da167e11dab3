/*
 * Builds AssetTeamController from three container lookups passed by position.
 */
package app.bindings

import app.assets.team.AssetTeamController
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Each positional instance() resolves the type of the constructor parameter in that slot.
 */
internal val AssetTeamControllerProvider: DirectDI.() -> AssetTeamController = {
    AssetTeamController(
        instance(),
        instance(),
        instance()
    )
}
