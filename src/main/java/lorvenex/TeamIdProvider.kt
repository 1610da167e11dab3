/*
 * Supplies a nullable team id used to rewrite teamId request parameters.
 */
package lorvenex

interface TeamIdProvider {
    val teamId: String?
}
