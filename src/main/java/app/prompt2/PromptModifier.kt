/*
 * Pairs modifier text with an id generated anew for each instance.
 */
package app.prompt2

import app.di2.IdGenerator

data class PromptModifier(
    val value: String,
    val uuid: String = IdGenerator.generateId()
)
