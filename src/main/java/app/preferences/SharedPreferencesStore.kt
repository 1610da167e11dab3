/*
 * Backs PreferenceStore with an Android SharedPreferences file. Every write opens an editor,
 * stores one entry, then commits synchronously or applies in the background, as commitImmediately
 * chooses. Every read checks contains first and returns null for an absent key, so the defaults
 * passed to SharedPreferences never come back for missing keys. Doubles are kept as Long bit
 * patterns, and Factory opens named private files with commitImmediately left false.
 */
package app.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesStore(
    private val preferences: SharedPreferences,
    private val commitImmediately: Boolean = false,
) : PreferenceStore {

    @SuppressLint("CommitPrefEdits")
    override fun putLong(key: String, value: Long) {
        // The outer apply is Kotlin's scope function on the Editor, and the inner apply() resolves
        // to Editor.apply, which queues the disk write. commit blocks until the write finishes,
        // and its Boolean result is dropped. The other put methods follow the same pattern.
        preferences.edit()
            .putLong(key, value)
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    @SuppressLint("CommitPrefEdits")
    override fun remove(key: String) {
        preferences.edit()
            .remove(key)
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    override fun getBoolean(key: String): Boolean? =
            if (preferences.contains(key)) {
                // If the key holds a value of another type, SharedPreferences throws
                // ClassCastException; the same holds for the other getters.
                preferences.getBoolean(key, false)
            } else null

    @SuppressLint("CommitPrefEdits")
    override fun putString(key: String, value: String) {
        preferences.edit()
            .putString(key, value)
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    // Doubles are stored as their raw bit pattern in a long entry.
    @SuppressLint("CommitPrefEdits")
    override fun putDouble(key: String, value: Double) {
        preferences.edit()
            .putLong(key, value.toRawBits())
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    override fun getDouble(key: String): Double? =
        if (preferences.contains(key)) {
            Double.fromBits(
                preferences.getLong(key, 0.0.toRawBits()),
            )
        } else {
            null
        }

    override fun getInt(key: String): Int? =
        if (preferences.contains(key)) {
            preferences.getInt(key, 0)
        } else null

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun getFloat(key: String): Float? =
        if (preferences.contains(key)) {
            preferences.getFloat(key, 0.0f)
        } else null

    @SuppressLint("CommitPrefEdits")
    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit()
            .putBoolean(key, value)
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putInt(key: String, value: Int) {
        preferences.edit()
            .putInt(key, value)
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putFloat(key: String, value: Float) {
        preferences.edit()
            .putFloat(key, value)
            .apply {
                if (commitImmediately) commit() else apply()
            }
    }

    override fun getString(key: String): String? =
        if (preferences.contains(key)) {
            preferences.getString(key, "")
        } else {
            null
        }

    override fun getLong(key: String): Long? =
        if (preferences.contains(key)) {
            preferences.getLong(key, 0L)
        } else {
            null
        }

    class Factory(context: Context) {
        /**
         * Only the application context is kept, so passing an Activity does not retain it.
         */
        private val context: Context = context.applicationContext
        fun open(name: String?): SharedPreferencesStore {
            // A null name selects the file named after the package; for example, app.demo gives
            // app.demo_preferences.
            val fileName = name ?: "${context.packageName}_preferences"
            return SharedPreferencesStore(
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE),
            )
        }
    }
}
