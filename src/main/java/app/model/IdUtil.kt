/*
 * Compares a ModelId with raw text through its value, or with another ModelId through equality.
 */
package app.model

object IdUtil {
    fun isSameValue(id: ModelId, value: String): Boolean = id.value == value

    fun isSameValue(id: ModelId, other: ModelId): Boolean = id == other
}
