/*
 * A Result call that fetches class categories, with a load-more flag.
 */
package app.category

import app.net.call.ResultCall

interface FetchClassCategoriesUseCase : ResultCall<Boolean, Unit>
