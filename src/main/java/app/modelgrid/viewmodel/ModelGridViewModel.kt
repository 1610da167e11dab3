package app.modelgrid.viewmodel

/**
 * The generators tab's view model ([controller.HomeViewModel] over the model grid controller) under
 * the name the presentation module binds it by.
 */
typealias ModelGridViewModel = controller.HomeViewModel
