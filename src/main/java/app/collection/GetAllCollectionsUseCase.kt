/*
 * Declares a call with no input that loads all collections and reports only success or failure.
 */
package app.collection

import app.net.call.SuspendResultCall

interface GetAllCollectionsUseCase : SuspendResultCall<Unit>
