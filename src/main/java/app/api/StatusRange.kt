/*
 * Holds one shared integer range.
 */
package app.api

object StatusRange {
  /**
   * IntRange includes both ends, so 200 and 210 are both inside.
   */
  val successRange = IntRange(200, 210)
}
