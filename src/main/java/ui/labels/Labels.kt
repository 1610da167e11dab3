package ui.labels

object Labels {

    object Placeholder

    object Header

    val header = Header
    /**
     * Resolves to the nested Labels.Collection, not the top-level Collection object.
     */
    val collection = Collection
    val placeholder = Placeholder

    object Collection {

        object Header
        object List
        object Placeholder

        val header = Header
        val list = List
        val placeholder = Placeholder
    }
}
