package app.api

import hg.Range

object StatusRange {
  /**
   * The bounds 200 and 210 span only part of the 2xx status class.
   */
  val successRange = Range(200, 210)
}
