package app.prompt2

/**
 * Returns true if position i lies inside a `(` group: there is an
 * unclosed `(` before it and an unmatched `)` after it.
 *
 * A fragment like `(girl, bo` (no `)` after the comma) is not
 * treated as part of a group.
 */
fun closesOpenParen(str: String, i: Int): Boolean {
    val before = str.take(i)
    val after = str.drop(i + 1)
    val openCount = before.count { it == '(' }
    val closeCount = before.count { it == ')' }
    // With no net open '(' before i, the comma is top level.
    if (openCount - closeCount <= 0) return false
    if (!after.contains(")")) return false
    // Walk forward from the position: an unmatched ')' (depth -1)
    // closes the group that is open before it.
    var depth = 0
    for (c in after) {
        when (c) {
            '(' -> depth++
            ')' -> depth--
        }
        // Depth -1 means this ')' matches a '(' before i.
        if (depth < 0) return true
    }
    // Every ')' after i closes a later '(', as at the first comma of `(a, (b)`.
    return false
}

/**
 * Splits the string on top-level commas only.
 * Commas inside an open group (see [closesOpenParen]) are
 * treated as part of that group and are NOT split points, so a prompt
 * like `girl, (bow, dress), sitting` yields exactly 3 items.
 */
fun String.splitTopLevel(): List<String> {
    // Blank input gives an empty list, not one empty item.
    if (isBlank()) return emptyList()
    val result = mutableListOf<String>()
    var current = StringBuilder()
    for (i in indices) {
        val c = this[i]
        // A comma inside a group stays in the token. Each check rescans the whole string.
        if (c == ',' && !closesOpenParen(this, i)) {
            val token = current.toString().trim()
            // Empty tokens are dropped, so `a,,b` and `a,b,` both give [a, b].
            if (token.isNotEmpty()) result.add(token)
            current = StringBuilder()
        } else {
            current.append(c)
        }
    }
    val last = current.toString().trim()
    if (last.isNotEmpty()) result.add(last)
    return result
}
