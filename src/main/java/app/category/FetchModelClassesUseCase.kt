/*
 * A Result call that fetches the model classes of one category.
 */
package app.category

import app.model.ClassCategory
import app.net.call.ResultCall

interface FetchModelClassesUseCase : ResultCall<FetchModelClassesUseCase.Input, Unit> {

    /**
     * Holds the category whose classes are fetched and whether to load more.
     */
    data class Input(
        val category: ClassCategory,
        val loadMore: Boolean,
    )
}
