package user.profile

import app.account2.AccountSession
import java.io.File
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import stubs.StubBackend

/** Signs [email] in through the app's session, with the code the stub's sign-in sent. */
fun DI.signIn(email: String) = runBlocking {
    StubBackend.start()
    val session = direct.instance<AccountSession>()
    session.authenticate(email).getOrThrow()
    session.login(email, StubBackend.signInCode(email)).getOrThrow()
}

/** The stub's log, from line [start] (the line it had when made): what the backend and analytics received since. */
class StubLog(private val start: Int = size()) {
    companion object {
        private val file = File(System.getProperty("stubs.dir", "target/stubs"), "stub.log")

        fun size() = if (file.exists()) file.readLines().size else 0
    }

    fun lines(): List<String> = if (file.exists()) file.readLines().drop(start) else emptyList()

    /** The analytics event names the stub received. */
    fun analytics(): List<String> = lines().filter { "analytics: " in it }.flatMap { it.substringAfter("event(s): ").split(", ") }
}
