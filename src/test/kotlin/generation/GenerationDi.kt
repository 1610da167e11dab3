package generation

import app.account2.AccountSession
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

/** Runs the main looper (where the controllers work) until [done], for at most [seconds]. */
fun awaitMain(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        Thread.sleep(10)
    }
}

