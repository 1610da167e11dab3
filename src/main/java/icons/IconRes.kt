package icons

/** Drawables the asset detail shows by role. */
object IconRes {
    val PLACEHOLDER_ICON = R.drawable.ic_reference_image
    val EDIT_ICON = R.drawable.ic_edit
    val ADD_ICON = R.drawable.ic_add
}
