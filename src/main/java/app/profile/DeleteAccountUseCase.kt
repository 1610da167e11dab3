package app.profile

import app.net.call.SuspendResponseCall

/**
 * Удаление аккаунта
 */
interface DeleteAccountUseCase : SuspendResponseCall
