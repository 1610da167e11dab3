package app.training.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.model.ModelId
import app.navigation.destination.Destination
import app.navigation.util.encode

internal object TrainingHomeRoute : Destination {
    /**
     * The {modelId} placeholder must match the argument name below and the key read in
     * TrainingHomeKey.
     */
    override val routeName: String = "trainingHome/{modelId}"
    override val items: List<NamedNavArgument> = listOf(
        navArgument("modelId") {
            type = NavType.StringType
            // Nullable so the home screen can open without a model id.
            nullable = true
        }
    )

    internal class TrainingHomeKey(val modelId: ModelId?) : Destination {
        // Navigation has already reversed the encoding done in routeName; an absent argument gives a
        // null modelId.
        constructor(backStackEntry: NavBackStackEntry): this(
            modelId = backStackEntry.arguments?.getString("modelId")?.let { ModelId(it) }
        )

        // A missing model id is written into the route as "null"
        override val routeName: String
            get() = "trainingHome/${modelId?.value?.encode()}"

        override fun toString(): String {
            return "Key(modelId=$modelId)"
        }

        // Matches equals: keys without a model id hash to 0 and equal each other.
        override fun hashCode(): Int {
            return modelId?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrainingHomeKey) return false

            val a1 = this.modelId
            val a2 = other.modelId
            // Two null ids are equal; a null and a non-null id never are.
            val sameModelId = if (a1 == null) a2 == null else if (a2 != null) a1 == a2 else false
            if (!sameModelId) return false

            return true
        }
    }

    // ScenarioApp passes the model id as its plain string value.
    internal fun TrainingHomeKey(modelId: String?): TrainingHomeKey = TrainingHomeKey(modelId?.let { ModelId(it) })
}
