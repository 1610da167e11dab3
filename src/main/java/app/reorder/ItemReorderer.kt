package app.reorder

interface ItemReorderer {

    fun getOffset(): Long

    fun getItemPosition(): ItemPosition

    /**
     * Suspending, so callers must run it from a coroutine.
     */
    suspend fun moveItem(orderTop: ItemPosition, offset: Long)
}
