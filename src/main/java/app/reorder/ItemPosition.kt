/*
 * Identifies a list item by its index and an optional key.
 */
package app.reorder

data class ItemPosition(val index: Int, val key: Any?)
