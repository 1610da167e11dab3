package app.button

/** Defines button shape. */
enum class ButtonShape {
  /** Square button. */
  SQUARE,

  /** Circle button. */
  CIRCLE
}
