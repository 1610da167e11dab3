package teams2

import app.net.call.SuspendResultCall

/**
 * This use case fetches the user's teams. It also handles automatic selection
 * of teams by selecting the private team if none is selected.
 */
interface FetchTeamsUseCase : SuspendResultCall<Unit>
