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

    /** The next [times] requests matching [spec] ("METHOD /v1/path/{param}") fail with a 503. */
    fun failNext(spec: String, times: Int) {
        server.getMethod("failNext", String::class.java, Int::class.javaPrimitiveType).invoke(null, spec, times)
    }

    /** [count] drafts "Draft 1"… in [email]'s personal team, past the free plan's limit. */
    fun addDrafts(email: String, count: Int) {
        server.getMethod("addDrafts", String::class.java, Int::class.javaPrimitiveType).invoke(null, email, count)
    }
}
