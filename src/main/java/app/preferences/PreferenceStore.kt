/*
 * Defines a typed key-value store with one put and one nullable get per value type, plus remove
 * and contains. Nullable getters let an absent key be told apart from a stored zero or empty
 * value.
 */
package app.preferences

interface PreferenceStore {
    fun putBoolean(key: String, value: Boolean)
    fun putFloat(key: String, value: Float)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String)
    fun remove(key: String)

    fun getString(key: String): String?
    fun getBoolean(key: String): Boolean?
    fun getFloat(key: String): Float?
    fun getInt(key: String): Int?
    fun getLong(key: String): Long?
    fun getDouble(key: String): Double?
    fun contains(key: String): Boolean
    fun putDouble(
        key: String,
        value: Double,
    )
}
