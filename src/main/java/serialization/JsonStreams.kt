@file:JvmName("a0_2")

package serialization

/**
 * The format is resolved before any element is read.
 */
internal fun <T> a(
    mode: dh.a_2,
    json: dh.b_2,
    lexer: o0_2,
    deserializer: yg.b_2<T>,
): Iterator<T> =
    when (lexer.determineFormat(mode)) {
        dh.a_2.WHITESPACE_SEPARATED -> b0_2(json, lexer, deserializer)
        dh.a_2.ARRAY_WRAPPED -> z_2(json, lexer, deserializer)
        // determineFormat maps AUTO_DETECT to one of the two formats.
        dh.a_2.AUTO_DETECT -> error("AbstractJsonLexer.determineFormat must be called beforehand.")
    }

private fun a_2.determineFormat(mode: dh.a_2): dh.a_2 =
    when (mode) {
        dh.a_2.WHITESPACE_SEPARATED -> dh.a_2.WHITESPACE_SEPARATED
        dh.a_2.ARRAY_WRAPPED -> {
            if (!c()) {
                B(8)
            } else {
                dh.a_2.ARRAY_WRAPPED
            }
        }
        dh.a_2.AUTO_DETECT -> {
            when {
                // A leading array start is consumed, so reading begins at the first element.
                c() -> dh.a_2.ARRAY_WRAPPED
                else -> dh.a_2.WHITESPACE_SEPARATED
            }
        }
    }

// Consumes the array-start token (8) if it is the next token.
private fun a_2.c(): Boolean =
    when (J()) {
        8.toByte() -> {
            m(8)

            true
        }
        else -> false
    }
