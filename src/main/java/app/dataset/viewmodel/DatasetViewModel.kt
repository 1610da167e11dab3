package app.dataset.viewmodel

import a7.ControllerViewModel
import user.profile.UserProfileAction
import user.profile.UserProfileController
import user.profile.UserProfileState

/**
 * A [ControllerViewModel] holding a [UserProfileController].
 *
 * @property controller
 */
class DatasetViewModel(controller: UserProfileController) :
    ControllerViewModel<UserProfileState, UserProfileAction>(controller)
