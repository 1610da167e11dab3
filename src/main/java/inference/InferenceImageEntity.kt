/*
 * Holds an image entry's id, url and seed as a serializable value whose equality, hash and text
 * form cover all three strings, so two instances with matching strings compare equal.
 */
package inference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.inferences.InferenceImageEntity")
public class InferenceImageEntity(
    public val id: String,
    public val url: String,
    public val seed: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InferenceImageEntity) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (seed != other.seed) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds fields in declaration order by 31: hashes a, b, c give (a*31+b)*31+c, so entries
        // that compare equal hash alike.
        return (id.hashCode() * 31 + url.hashCode()) * 31 + seed.hashCode()
    }

    override fun toString(): String {
        return "InferenceImageEntity(id=$id, url=$url, seed=$seed)"
    }
}
