package app.button

/** Defines a button icon position. */
enum class IconPosition {
  /** Left icon position. */
  LEFT,

  /** Right icon position. */
  RIGHT
}
