/*
 * Parses a query or mutation text into an Operation tree of Field objects, whose typed accessors
 * read argument values and throw GraphQLError with an HTTP status on any syntax or argument-type
 * problem.
 */
package com.britetra.oujo.stub

/** Anything the stand-in refuses. [status] becomes both the HTTP status and the error's "status". */
class GraphQLError(message: String, val status: Int = 400) : RuntimeException(message)

fun gqlError(message: String, status: Int = 400): Nothing = throw GraphQLError(message, status)

/** A bare word used as an argument value, e.g. ANIME or POPULARITY_DESC. */
data class EnumValue(val name: String)

/**
 * One selected field. Argument values are Long, Double, String, Boolean, EnumValue, null, or a
 * Map<String, Any?> of those. [selections] is null for a leaf field.
 */
class Field(val name: String, val args: Map<String, Any?>, val selections: List<Field>?) {
    fun int(arg: String): Int? = long(arg)?.let {
        if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else gqlError("Argument '$arg' of '$name' is out of range")
    }

    /**
     * Integers are held as 64-bit Longs and checked against the 32-bit range only when read
     * through int(), so long() returns values that GraphQL's 32-bit Int type would reject.
     */
    fun long(arg: String): Long? = when (val v = args[arg]) {
        null, is Long -> v as Long?
        else -> gqlError("Argument '$arg' of '$name' must be an Int")
    }

    fun number(arg: String): Double? = when (val v = args[arg]) {
        null -> null
        is Long -> v.toDouble()
        is Double -> v
        else -> gqlError("Argument '$arg' of '$name' must be a number")
    }

    fun bool(arg: String): Boolean? = args[arg]?.let { it as? Boolean ?: gqlError("Argument '$arg' of '$name' must be a Boolean") }

    fun string(arg: String): String? = args[arg]?.let { it as? String ?: gqlError("Argument '$arg' of '$name' must be a String") }

    fun enum(arg: String, allowed: Collection<String>): String? = args[arg]?.let {
        (it as? EnumValue)?.name?.takeIf { v -> v in allowed }
            ?: gqlError("Argument '$arg' of '$name' must be one of ${allowed.joinToString()}")
    }
}

class Operation(val isMutation: Boolean, val fields: List<Field>)

/**
 * Recursive-descent parser for the GraphQL subset the app sends: an optional `query` or `mutation`
 * keyword, one selection set, fields with arguments and nested selection sets. Commas count as
 * whitespace, as in the GraphQL grammar. No aliases, fragments, variables, lists or directives.
 */
class GraphQL private constructor(private val src: String) {
    private var pos = 0

    companion object {
        fun parse(text: String): Operation = GraphQL(text).document()

        private fun isNameStart(c: Char?) = c != null && (c == '_' || c in 'a'..'z' || c in 'A'..'Z')
        private fun isNamePart(c: Char?) = isNameStart(c) || (c != null && c in '0'..'9')
    }

    private fun document(): Operation {
        skip()
        var mutation = false
        if (isNameStart(peek())) {
            // Only one operation is read and the word subscription is refused here, whereas a
            // GraphQL document may hold several operations of any of the three kinds.
            when (val word = name()) {
                "mutation" -> mutation = true
                "query" -> {}
                else -> syntax("expected 'query', 'mutation' or '{' but found '$word'")
            }
            skip()
            if (isNameStart(peek())) name() // an operation name, ignored
        }
        val fields = selectionSet()
        skip()
        if (pos < src.length) syntax("unexpected '${src[pos]}' after the operation")
        return Operation(mutation, fields)
    }

    private fun selectionSet(): List<Field> {
        expect('{')
        val fields = mutableListOf<Field>()
        while (true) {
            skip()
            if (peek() == '}') { pos++; break }
            fields += field()
        }
        if (fields.isEmpty()) syntax("empty selection set")
        return fields
    }

    private fun field(): Field {
        val name = name()
        skip()
        val args = if (peek() == '(') arguments() else emptyMap()
        skip()
        return Field(name, args, if (peek() == '{') selectionSet() else null)
    }

    private fun arguments(): Map<String, Any?> =
        namedValues('(', ')', "argument").also { if (it.isEmpty()) syntax("empty argument list") }

    /** `name: value` pairs between [open] and [close], as in arguments and object values. */
    private fun namedValues(open: Char, close: Char, what: String): Map<String, Any?> {
        expect(open)
        val values = linkedMapOf<String, Any?>()
        while (true) {
            skip()
            if (peek() == close) { pos++; break }
            val name = name()
            skip()
            expect(':')
            if (name in values) syntax("duplicate $what '$name'")
            values[name] = value()
        }
        return values
    }

    private fun value(): Any? {
        skip()
        val c = peek() ?: syntax("unexpected end of query")
        return when {
            c == '"' -> string()
            c == '-' || c in '0'..'9' -> number()
            c == '{' -> objectValue()
            isNameStart(c) -> when (val word = name()) {
                "true" -> true
                "false" -> false
                "null" -> null
                else -> EnumValue(word)
            }
            else -> syntax("unexpected '$c'")
        }
    }

    private fun objectValue(): Map<String, Any?> = namedValues('{', '}', "object field")

    private fun number(): Any {
        val start = pos
        if (peek() == '-') pos++
        fun digits() { val from = pos; while (peek()?.let { it in '0'..'9' } == true) pos++; if (pos == from) syntax("malformed number") }
        // Leading zeros such as 007 are accepted here, though the GraphQL grammar rejects them.
        digits()
        var isFloat = false
        if (peek() == '.') { pos++; digits(); isFloat = true }
        if (peek() == 'e' || peek() == 'E') {
            pos++
            if (peek() == '+' || peek() == '-') pos++
            digits(); isFloat = true
        }
        if (isNamePart(peek()) || peek() == '.') syntax("malformed number")
        val text = src.substring(start, pos)
        return if (isFloat) text.toDouble() else text.toLongOrNull() ?: syntax("integer $text is out of range")
    }

    private fun string(): String {
        // Triple-quoted block strings, which GraphQL allows, are not recognised here.
        expect('"')
        val out = StringBuilder()
        while (true) {
            val c = peek() ?: syntax("unterminated string")
            pos++
            when (c) {
                '"' -> return out.toString()
                '\n', '\r' -> syntax("line break inside a string")
                '\\' -> {
                    val e = peek() ?: syntax("unterminated string")
                    pos++
                    when (e) {
                        '"', '\\', '/' -> out.append(e)
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000C')
                        'n' -> out.append('\n')
                        'r' -> out.append('\r')
                        't' -> out.append('\t')
                        'u' -> {
                            val hex = src.substring(pos, minOf(pos + 4, src.length))
                            out.append(hex.takeIf { it.length == 4 }?.toIntOrNull(16)?.toChar() ?: syntax("bad \\u escape"))
                            pos += 4
                        }
                        else -> syntax("bad escape \\$e")
                    }
                }
                else -> out.append(c)
            }
        }
    }

    private fun name(): String {
        if (!isNameStart(peek())) syntax(peek()?.let { "expected a name but found '$it'" } ?: "unexpected end of query")
        val start = pos
        while (isNamePart(peek())) pos++
        return src.substring(start, pos)
    }

    /** Skips whitespace, commas and # comments. */
    private fun skip() {
        while (pos < src.length) {
            val c = src[pos]
            when {
                c.isWhitespace() || c == ',' || c == '\uFEFF' -> pos++
                c == '#' -> while (pos < src.length && src[pos] != '\n') pos++
                else -> return
            }
        }
    }

    private fun peek(): Char? = src.getOrNull(pos)

    private fun expect(c: Char) {
        skip()
        if (peek() != c) syntax(peek()?.let { "expected '$c' but found '$it'" } ?: "expected '$c' but the query ended")
        pos++
    }

    private fun syntax(message: String): Nothing {
        val before = src.substring(0, minOf(pos, src.length))
        val line = before.count { it == '\n' } + 1
        val column = pos - (before.lastIndexOf('\n') + 1) + 1
        gqlError("Syntax error at line $line, column $column: $message")
    }
}
