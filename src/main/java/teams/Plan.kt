/*
 * Team plan tiers, each written and read as the lowercase name given in its SerialName annotation.
 */
package teams

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.domain.model.teams.enums.Plan")
enum class Plan {
    @SerialName("enterprise")
    ENTERPRISE,

    @SerialName("essential")
    ESSENTIAL,

    @SerialName("free")
    FREE,

    /**
     * Its serial name uses a hyphen, while the Kotlin constant uses an underscore.
     */
    @SerialName("no-limits")
    NO_LIMITS,

    @SerialName("premium")
    PREMIUM,

    @SerialName("pro")
    PRO;

    companion object {
        private val Default = FREE
    }
}
