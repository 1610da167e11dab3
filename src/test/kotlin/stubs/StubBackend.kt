package stubs

/**
 * The backend, sign-in and analytics stub (stubs/backend/StubServer.kt) for tests: [start] once per JVM,
 * whatever the Robolectric sandbox (the stub is loaded by the system class loader, outside the
 * sandboxes), and the sign-in code it sent to an email.
 */
object StubBackend {
    private val server = Class.forName("stubs.StubServer", true, ClassLoader.getSystemClassLoader())

    fun start() {
        server.getMethod("startOnce").invoke(null)
    }

    /** A new shared team with [email]'s user as its member; its id. */
    fun addTeam(email: String, name: String): String =
        server.getMethod("addTeam", String::class.java, String::class.java).invoke(null, email, name) as String

    fun signInCode(email: String): String =
        server.getMethod("signInCode", String::class.java).invoke(null, email) as String? ?: error("No sign-in code sent to $email")
}
