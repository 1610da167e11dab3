/*
 * Wraps an asset id string; defaultValue produces a fresh id on every read.
 */
package asset

import app.di2.IdGenerator

inline class AssetId(val value: String) {
    companion object {
        val defaultValue get() = AssetId(IdGenerator.generateId())
    }
}
