package app.preferences

interface PreferenceStore {
    fun putBoolean2(key: String, value: Boolean)
    fun putFloat2(key: String, value: Float)
    fun putInt2(key: String, value: Int)
    fun putLong2(key: String, value: Long)
    fun putString2(key: String, value: String)
    fun remove2(key: String)

    /**
     * A null result marks an absent key, so a stored zero, false or empty string stays distinct
     * from no entry.
     */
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
