/*
 * Wraps an inference identifier string in an inline value class without boxing overhead.
 */
package app.inference2

@JvmInline
value class InferenceId(val value: String) {

  companion object {

    private val empty = InferenceId("")

  }

}
