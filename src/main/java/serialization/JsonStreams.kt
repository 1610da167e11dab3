/*
 * Builds an iterator that decodes a stream of JSON values from a reader-backed lexer. The
 * requested mode is first resolved against the input. Array-wrapped mode requires and consumes an
 * opening bracket, auto-detect peeks for one, and whitespace-separated mode leaves the input
 * untouched. The resolved mode selects the matching kotlinx iterator.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.AbstractJsonLexer
import kotlinx.serialization.json.internal.JsonIteratorArrayWrapped
import kotlinx.serialization.json.internal.JsonIteratorWsSeparated
import kotlinx.serialization.json.internal.ReaderJsonLexer
import kotlinx.serialization.json.internal.TC_BEGIN_LIST

internal fun <T> JsonIterator(
    mode: DecodeSequenceMode,
    json: Json,
    lexer: ReaderJsonLexer,
    deserializer: DeserializationStrategy<T>,
): Iterator<T> =
    when (lexer.determineFormat(mode)) {
        DecodeSequenceMode.WHITESPACE_SEPARATED -> JsonIteratorWsSeparated(json, lexer, deserializer)
        DecodeSequenceMode.ARRAY_WRAPPED -> JsonIteratorArrayWrapped(json, lexer, deserializer)
        // This branch is never reached, because determineFormat always turns AUTO_DETECT into a
        // concrete mode.
        DecodeSequenceMode.AUTO_DETECT -> error("AbstractJsonLexer.determineFormat must be called beforehand.")
    }

private fun AbstractJsonLexer.determineFormat(mode: DecodeSequenceMode): DecodeSequenceMode =
    when (mode) {
        DecodeSequenceMode.WHITESPACE_SEPARATED -> DecodeSequenceMode.WHITESPACE_SEPARATED
        DecodeSequenceMode.ARRAY_WRAPPED -> {
            // A missing '[' makes the lexer fail with a begin-list token error instead of
            // returning a mode.
            if (!tryConsumeStartArray()) {
                fail(TC_BEGIN_LIST)
            } else {
                DecodeSequenceMode.ARRAY_WRAPPED
            }
        }
        DecodeSequenceMode.AUTO_DETECT -> {
            when {
                // Input like '[1,2]' becomes array-wrapped, while '1 2' falls back to
                // whitespace-separated.
                tryConsumeStartArray() -> DecodeSequenceMode.ARRAY_WRAPPED
                else -> DecodeSequenceMode.WHITESPACE_SEPARATED
            }
        }
    }

// Consumes the array-start token if it is the next token.
private fun AbstractJsonLexer.tryConsumeStartArray(): Boolean =
    when (peekNextToken()) {
        TC_BEGIN_LIST -> {
            // Consuming the bracket here leaves the lexer positioned at the first element for the
            // iterator.
            consumeNextToken(TC_BEGIN_LIST)

            true
        }
        else -> false
    }
