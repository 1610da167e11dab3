/*
 * Describes the generation hub destination, with three optional string arguments. The object
 * supplies the route pattern and its argument list for graph registration. Args builds a concrete
 * route from typed values and rebuilds those values from a back stack entry. Ids pass through
 * encode when written. The action is written by its enum name so valueOf can read it back.
 */
package app.navigation

import app.domain.model.GenerationAction
import app.model.ModelId
import app.navigation.destination.Destination
import app.navigation.util.encode
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import asset.AssetId

object GenerationHubRoute : Destination {

    /**
     * Each placeholder name must match the ARGUMENTS entries and the keys that Args reads back.
     */
    private const val ROUTE_PATTERN =
        "generation_hub" +
        "?modelId={modelId}" +
        "&assetId={assetId}" +
        "&generationType={generationType}"

    /**
     * Each argument is a nullable string, so a route may leave any of them empty.
     */
    private val ARGUMENTS = listOf(
        navArgument("modelId") {
            type = NavType.StringType
            nullable = true
        },
        navArgument("assetId") {
            type = NavType.StringType
            nullable = true
        },
        navArgument("generationType") {
            type = NavType.StringType
            nullable = true
        },
    )

    override val items: List<NamedNavArgument>
        get() = ARGUMENTS

    override val routeName: String
        get() = ROUTE_PATTERN

    class Args(
        val modelId: ModelId? = null,
        val assetId: AssetId? = null,
        val generationType: GenerationAction? = null,
    ) : Destination {

        /**
         * A null value is interpolated as the text null, e.g. Args() gives
         * generation_hub?modelId=null&assetId=null&generationType=null.
         */
        override val routeName: String
            get() = buildString {
                append("generation_hub")
                append("?modelId=${modelId?.value?.encode()}")
                append("&assetId=${assetId?.value?.encode()}")
                // The name, not the ordinal, is written so that the back stack constructor can map
                // it back with valueOf.
                append("&generationType=${generationType?.name}")
            }

        /**
         * This reverses routeName; navigation has already decoded the encoded ids. valueOf throws
         * IllegalArgumentException for a name that GenerationAction does not define.
         */
        constructor(backStackEntry: NavBackStackEntry) : this(
            modelId = backStackEntry.arguments?.getString("modelId")?.let { ModelId(it) },
            assetId = backStackEntry.arguments?.getString("assetId")?.let { AssetId(it) },
            generationType = backStackEntry.arguments?.getString("generationType")?.let { GenerationAction.valueOf(it) },
        )

        /**
         * Two Args are equal only when all three fields match, and two absent values of the same
         * field count as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GenerationHubRoute.Args) return false

            val modelIdResult =
                if (modelId == null) (other.modelId == null) else (modelId == other.modelId)
            if (!modelIdResult) return false

            val assetIdResult =
                if (assetId == null) (other.assetId == null) else (assetId == other.assetId)
            if (!assetIdResult) return false

            if (generationType != other.generationType) return false

            return true
        }

        /**
         * Mixes the same three fields as equals with the 31-multiplier scheme, with null counting
         * as 0, so equal Args always hash equally.
         */
        override fun hashCode(): Int {
            var result = if (modelId == null) 0 else modelId.hashCode()
            result = 31 * result + (if (assetId == null) 0 else assetId.hashCode())
            result = 31 * result + (generationType?.hashCode() ?: 0)
            return result
        }

        /**
         * Null ids print as null; present ids print through their own toString.
         */
        override fun toString(): String {
            return "Args" +
                "(" +
                "modelId=${if (modelId == null) "null" else modelId.toString()}" +
                ", assetId=${if (assetId == null) "null" else assetId.toString()}" +
                ", generationType=$generationType" +
                ")"
        }
    }

    /**
     * Args for a model id given as its plain string value, as ScenarioApp unwraps it; null leaves
     * the model out.
     */
    fun GenerationHubKey(modelId: String?): Args = Args(modelId = modelId?.let { ModelId(it) })
}
