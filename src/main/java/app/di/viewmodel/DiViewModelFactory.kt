package app.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.type.TypeToken
import org.kodein.type.erased

/**
 * Builds each view model through the container, from the binding for its class and tag.
 */
class DiViewModelFactory(
    private val di: DirectDI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    constructor(di: DI, tag: Any?) : this(di.direct, tag)

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.Instance(erased(modelClass), tag)
}

/**
 * Builds each view model from the container's factory binding for its class, handing it arg.
 */
class ArgumentViewModelFactory<A : Any>(
    private val di: DirectDI,
    private val argType: TypeToken<A>,
    private val arg: A,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.Instance(argType, erased(modelClass), tag, arg)
}

// The graphs name the same factory after the store it fills.
typealias ViewModelFactory = DiViewModelFactory
typealias ScopedViewModelFactory = DiViewModelFactory
