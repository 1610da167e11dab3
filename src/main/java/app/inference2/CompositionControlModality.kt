/*
 * Pairs a control preprocessor with an optional influence weight; the default disables the
 * preprocessor and leaves influence null.
 */
package app.inference2

import app.domain.inference.ControlPreprocessor

data class CompositionControlModality(

  val compositionControl: ControlPreprocessor,

  val influence: Double? = null

) {

  companion object {

    val default = CompositionControlModality(
      compositionControl = ControlPreprocessor.Disabled
    )

  }

}
