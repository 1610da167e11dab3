/*
 * Groups collection texts, and the list formatter turns 5 into "5 images".
 */
package ui.labels

data object Collection {

    val action = Action
    val list = List

    data object Action

    data object List {
        val imageCountFormatter: ((size: Int) -> String) = { "$it images" }
    }
}
