/*
 * Wraps a string as a typed collection identifier using a value class.
 */
package collection3

@JvmInline
value class CollectionId(val value: String) {
    companion object
}
