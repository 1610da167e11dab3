/*
 * Inline class giving model ID strings their own distinct type.
 */
package app.model

/**
 * 模型 ID。
 */
@JvmInline
value class ModelId(val value: String) {

    companion object {

        /**
         * Equality compares the wrapped string, so ModelId("") equals this.
         */
        val empty: ModelId = ModelId("")
    }

}
