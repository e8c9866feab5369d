// A stand-in for the list service's GraphQL API and its OAuth authorize endpoint, for tests and
// local runs. It answers the queries and mutations the app sends from a small invented catalogue
// and one user (data.json), kept in memory: POST / takes {"query": "..."} with a bearer token,
// GET /api/v2/oauth/authorize issues tokens, and /covers/* and /avatars/* serve placeholder PNGs.
package com.britetra.oujo.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.roundToInt

private val STATUSES = listOf("CURRENT", "COMPLETED", "PLANNING", "REPEATING", "PAUSED", "DROPPED")
private val TYPES = listOf("ANIME", "MANGA")
private val SCORE_FORMATS = listOf("POINT_100", "POINT_10_DECIMAL", "POINT_10", "POINT_5", "POINT_3")
private val LANGUAGES = listOf("ROMAJI", "ENGLISH", "NATIVE")

/** The arguments each field accepts, keyed "Type.field"; any other argument is an error. */
private val ARGUMENTS = mapOf(
    "Query.MediaListCollection" to setOf("userId", "type", "forceSingleCompletedList"),
    "Query.Page" to setOf("page", "perPage"),
    "Page.media" to setOf("search", "sort"),
    "User.about" to setOf("asHtml"),
    "Media.description" to setOf("asHtml"),
    "MediaList.score" to setOf("format"),
    "Mutation.SaveMediaListEntry" to setOf(
        "id", "mediaId", "status", "score", "progress", "progressVolumes",
        "repeat", "private", "notes", "startedAt", "completedAt",
    ),
    "Mutation.DeleteMediaListEntry" to setOf("id"),
    "Mutation.ToggleFavourite" to setOf("animeId", "mangaId"),
    "Mutation.UpdateUser" to setOf("scoreFormat", "titleLanguage"),
)

/** Media fields answered straight from the catalogue entry in data.json (absent keys are null). */
private val PLAIN_MEDIA_FIELDS = setOf(
    "id", "type", "format", "isAdult", "averageScore", "popularity", "favourites", "duration",
    "episodes", "chapters", "volumes", "countryOfOrigin", "genres", "synonyms",
)

private fun JsonObject.str(key: String): String? = (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content
private fun JsonObject.int(key: String): Int? = (get(key) as? JsonPrimitive)?.intOrNull
private fun now(): Long = System.currentTimeMillis() / 1000

private data class FuzzyDate(val year: Int? = null, val month: Int? = null, val day: Int? = null) {
    companion object {
        fun of(json: JsonElement?) = (json as? JsonObject)?.let { FuzzyDate(it.int("year"), it.int("month"), it.int("day")) } ?: FuzzyDate()
    }
}

private class Entry(
    val id: Long, val mediaId: Long, var status: String = "CURRENT", var progress: Int = 0,
    var progressVolumes: Int? = null, var score: Int = 0, var isPrivate: Boolean = false,
    var notes: String? = null, var repeat: Int = 0, var startedAt: FuzzyDate = FuzzyDate(),
    var completedAt: FuzzyDate = FuzzyDate(), var updatedAt: Long = now(),
)

/** An object in the response: [resolve] answers one selected field, or [Unknown] if there is no such field. */
private class Obj(val type: String, val resolve: (Field) -> Any?)
private object Unknown

class ApiStandIn(dataFile: File = File("stubs/server/data.json")) {
    private val lock = Any()
    private val media: List<JsonObject>
    private val mediaById: Map<Long, JsonObject>
    private val userId: Long
    private var userName: String
    private var about: String?
    private var avatar: String
    private var titleLanguage: String
    private var scoreFormat: String
    private val favourites: MutableSet<Long>
    private val entries: MutableList<Entry>
    private var nextEntryId: Long
    private val tokens = mutableSetOf<String>()
    private var server: HttpServer? = null

    init {
        val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
        media = data.getValue("media").jsonArray.map { it.jsonObject }
        mediaById = media.associateBy { it.getValue("id").jsonPrimitive.long }
        val user = data.getValue("user").jsonObject
        userId = user.getValue("id").jsonPrimitive.long
        userName = user.str("name")!!
        about = user.str("about")
        avatar = user.str("avatar")!!
        titleLanguage = user.str("titleLanguage")!!
        scoreFormat = user.str("scoreFormat")!!
        favourites = user.getValue("favourites").jsonArray.map { it.jsonPrimitive.long }.toMutableSet()
        entries = user.getValue("entries").jsonArray.map { it.jsonObject }.map { e ->
            Entry(
                id = e.getValue("id").jsonPrimitive.long, mediaId = e.getValue("mediaId").jsonPrimitive.long,
                status = e.str("status")!!, progress = e.int("progress") ?: 0, progressVolumes = e.int("progressVolumes"),
                score = e.int("score") ?: 0, isPrivate = e["private"]?.jsonPrimitive?.content == "true",
                notes = e.str("notes"), repeat = e.int("repeat") ?: 0, startedAt = FuzzyDate.of(e["startedAt"]),
                completedAt = FuzzyDate.of(e["completedAt"]), updatedAt = e.getValue("updatedAt").jsonPrimitive.long,
            ).also { require(it.mediaId in mediaById && it.status in STATUSES) { "bad entry ${it.id} in $dataFile" } }
        }.toMutableList()
        nextEntryId = (entries.maxOfOrNull { it.id } ?: 0) + 1
    }

    val url: String get() = "http://127.0.0.1:${server?.address?.port ?: error("ApiStandIn is not started")}"

    fun start(port: Int = 0): ApiStandIn = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Issues a new valid token for the user, as the authorize endpoint does. */
    fun issueToken(): String = UUID.randomUUID().toString().also { synchronized(lock) { tokens += it } }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        try {
            when {
                path == "/" && ex.requestMethod == "POST" -> graphQL(ex)
                path == "/api/v2/oauth/authorize" && ex.requestMethod == "GET" -> authorize(ex)
                (path.startsWith("/covers/") || path.startsWith("/avatars/")) && ex.requestMethod == "GET" ->
                    send(ex, 200, "image/png", placeholderPng(path.hashCode()))
                else -> gqlError("No ${ex.requestMethod} $path here", 404)
            }
        } catch (e: GraphQLError) {
            sendError(ex, e.status, e.message ?: "Error")
        } catch (e: Exception) {
            sendError(ex, 500, "Internal error: $e")
        }
    }

    private fun graphQL(ex: HttpExchange) {
        val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
        val token = Regex("""^Bearer\s+(\S+)\s*$""", RegexOption.IGNORE_CASE).find(auth)?.groupValues?.get(1)
        if (token == null || synchronized(lock) { token !in tokens }) gqlError("Invalid token", 401)
        val body = try {
            Json.parseToJsonElement(ex.requestBody.readBytes().toString(Charsets.UTF_8)) as? JsonObject
        } catch (e: SerializationException) {
            gqlError("The request body is not valid JSON")
        }
        // Only the body's query string is read; a variables or operationName member is ignored.
        // The list service's GraphQL API takes variables alongside the query, so a request relying
        // on them behaves differently here.
        val query = (body?.get("query") as? JsonPrimitive)?.takeIf { it.isString }?.content
            ?: gqlError("The request body needs a \"query\" string")
        val operation = GraphQL.parse(query)
        val data = synchronized(lock) {
            selection(operation.fields, if (operation.isMutation) mutationRoot() else queryRoot())
        }
        send(ex, 200, "application/json; charset=utf-8", buildJsonObject { put("data", data) }.toString().toByteArray())
    }

    /**
     * Issues a token at once, with no sign-in or consent step and without reading client_id. An
     * OAuth authorize endpoint, by contrast, authenticates the user and requires client_id before
     * redirecting with a token.
     */
    private fun authorize(ex: HttpExchange) {
        val params = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        val redirect = params["redirect_uri"]?.takeIf { it.isNotEmpty() } ?: gqlError("redirect_uri is required")
        if (params["response_type"].let { it != null && it != "token" }) gqlError("Only response_type=token is supported")
        ex.responseHeaders.add("Location", "$redirect#access_token=${issueToken()}&token_type=Bearer&expires_in=31536000")
        ex.sendResponseHeaders(302, -1)
    }

    private fun sendError(ex: HttpExchange, status: Int, message: String) {
        val body = buildJsonObject {
            put("errors", buildJsonArray { add(buildJsonObject { put("message", message); put("status", status) }) })
            put("data", JsonNull)
        }
        send(ex, status, "application/json; charset=utf-8", body.toString().toByteArray())
    }

    private fun send(ex: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", contentType)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun placeholderPng(seed: Int): ByteArray {
        val image = BufferedImage(23, 32, BufferedImage.TYPE_INT_RGB)
        val colour = (seed and 0x7F7F7F) or 0x404040
        for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, colour)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // ---- Rendering: only the selected fields, in the selection's order ----

    private fun selection(fields: List<Field>, obj: Obj): JsonObject = buildJsonObject {
        for (f in fields) {
            // Any argument missing from ARGUMENTS is rejected. Arguments the list service accepts
            // but the table omits, such as priority or customLists on SaveMediaListEntry,
            // therefore fail here.
            val extra = f.args.keys - ARGUMENTS["${obj.type}.${f.name}"].orEmpty()
            if (extra.isNotEmpty()) gqlError("Unknown argument '${extra.first()}' on field '${f.name}' of type '${obj.type}'")
            val value = obj.resolve(f)
            if (value === Unknown) gqlError("Cannot query field '${f.name}' on type '${obj.type}'")
            put(f.name, render(f, value))
        }
    }

    private fun render(f: Field, value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Obj -> selection(f.selections ?: gqlError("Field '${f.name}' of type '${value.type}' must have a selection of subfields"), value)
        is List<*> -> if (value is JsonArray) leaf(f, value) else JsonArray(value.map { render(f, it) })
        else -> leaf(f, value)
    }

    private fun leaf(f: Field, value: Any?): JsonElement {
        if (f.selections != null) gqlError("Field '${f.name}' must not have a selection since it has no subfields")
        return when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> error("cannot render $value")
        }
    }

    private fun queryRoot() = Obj("Query") { f ->
        when (f.name) {
            "Viewer" -> userObj()
            "MediaListCollection" -> collection(f)
            "Page" -> page(f)
            else -> Unknown
        }
    }

    private fun mutationRoot() = Obj("Mutation") { f ->
        when (f.name) {
            "SaveMediaListEntry" -> entryObj(saveEntry(f))
            "DeleteMediaListEntry" -> {
                val id = f.long("id") ?: gqlError("DeleteMediaListEntry needs an id")
                if (!entries.removeIf { it.id == id }) gqlError("No list entry with id $id", 404)
                Obj("Deleted") { if (it.name == "deleted") true else Unknown }
            }
            "ToggleFavourite" -> toggleFavourite(f)
            "UpdateUser" -> {
                f.enum("scoreFormat", SCORE_FORMATS)?.let { scoreFormat = it }
                f.enum("titleLanguage", LANGUAGES)?.let { titleLanguage = it }
                userObj()
            }
            else -> Unknown
        }
    }

    private fun userObj() = Obj("User") { f ->
        when (f.name) {
            "id" -> userId
            "name" -> userName
            "about" -> about?.let { html(it, f) }
            "avatar" -> Obj("UserAvatar") { if (it.name == "medium" || it.name == "large") absolute(avatar) else Unknown }
            "options" -> Obj("UserOptions") { if (it.name == "titleLanguage") titleLanguage else Unknown }
            "mediaListOptions" -> Obj("MediaListOptions") { if (it.name == "scoreFormat") scoreFormat else Unknown }
            "statistics" -> Obj("UserStatisticTypes") {
                when (it.name) { "anime" -> statistics("ANIME"); "manga" -> statistics("MANGA"); else -> Unknown }
            }
            else -> Unknown
        }
    }

    /** Counted from the user's entries; statuses lists only statuses with at least one entry. */
    private fun statistics(type: String): Obj {
        val list = entries.filter { typeOf(it) == type }
        return Obj("UserStatistics") { f ->
            when (f.name) {
                "count" -> list.size
                "minutesWatched" -> list.sumOf { it.progress * (mediaById.getValue(it.mediaId).int("duration") ?: 0) }
                "episodesWatched" -> if (type == "ANIME") list.sumOf { it.progress } else 0
                "chaptersRead" -> if (type == "MANGA") list.sumOf { it.progress } else 0
                "volumesRead" -> if (type == "MANGA") list.sumOf { it.progressVolumes ?: 0 } else 0
                "statuses" -> STATUSES.map { s -> s to list.count { it.status == s } }.filter { it.second > 0 }.map { (s, n) ->
                    Obj("UserStatusStatistic") { when (it.name) { "status" -> s; "count" -> n; else -> Unknown } }
                }
                else -> Unknown
            }
        }
    }

    private fun collection(f: Field): Obj {
        val id = f.long("userId") ?: gqlError("MediaListCollection needs a userId")
        if (id != userId) gqlError("No user with id $id", 404)
        val type = f.enum("type", TYPES) ?: gqlError("MediaListCollection needs a type")
        f.bool("forceSingleCompletedList") // accepted; there is only ever one completed list here
        val groups = STATUSES.map { s -> s to entries.filter { it.status == s && typeOf(it) == type } }.filter { it.second.isNotEmpty() }
        return Obj("MediaListCollection") { g ->
            if (g.name != "lists") Unknown else groups.map { (status, list) ->
                Obj("MediaListGroup") {
                    when (it.name) {
                        "name" -> listName(status, type)
                        "status" -> status
                        "isCustomList" -> false
                        "entries" -> list.map(::entryObj)
                        else -> Unknown
                    }
                }
            }
        }
    }

    private fun listName(status: String, type: String) = when (status) {
        "CURRENT" -> if (type == "ANIME") "Watching" else "Reading"
        "REPEATING" -> if (type == "ANIME") "Rewatching" else "Rereading"
        else -> status.lowercase().replaceFirstChar { it.uppercase() }
    }

    private fun page(f: Field): Obj {
        val page = maxOf(f.int("page") ?: 1, 1)
        val perPage = (f.int("perPage") ?: 50).coerceIn(1, 50)
        return Obj("Page") { g ->
            if (g.name != "media") Unknown else {
                val search = g.string("search")?.lowercase()
                // sort is checked against POPULARITY_DESC alone, and results are always ordered by
                // popularity, descending, even with no sort argument. The list service accepts
                // many other sort values.
                g.enum("sort", listOf("POPULARITY_DESC"))
                media.filter { m -> search == null || titles(m).any { it.lowercase().contains(search) } }
                    .sortedByDescending { it.int("popularity") ?: 0 }
                    .drop((page - 1) * perPage).take(perPage).map(::mediaObj)
            }
        }
    }

    private fun titles(m: JsonObject): List<String> =
        listOf("romaji", "english", "native").mapNotNull { m.getValue("title").jsonObject.str(it) } +
            m["synonyms"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }

    private fun mediaObj(m: JsonObject): Obj {
        val id = m.getValue("id").jsonPrimitive.long
        val title = m.getValue("title").jsonObject
        return Obj("Media") { f ->
            when (f.name) {
                in PLAIN_MEDIA_FIELDS -> m[f.name] ?: JsonNull
                "title" -> Obj("MediaTitle") {
                    when (it.name) {
                        "userPreferred" -> when (titleLanguage) {
                            "ENGLISH" -> title.str("english") ?: title.str("romaji")
                            "NATIVE" -> title.str("native") ?: title.str("romaji")
                            else -> title.str("romaji")
                        }
                        "romaji", "english", "native" -> title.str(it.name)
                        else -> Unknown
                    }
                }
                "description" -> m.str("description")?.let { html(it, f) }
                "coverImage" -> Obj("MediaCoverImage") {
                    if (it.name in setOf("medium", "large", "extraLarge")) absolute(m.str("cover")!!) else Unknown
                }
                "startDate", "endDate" -> dateObj(FuzzyDate.of(m[f.name]))
                "nextAiringEpisode" -> (m["airing"] as? JsonObject)?.let { airing ->
                    Obj("AiringSchedule") {
                        when (it.name) {
                            "airingAt" -> now() + airing.getValue("inSeconds").jsonPrimitive.long
                            "episode" -> airing.getValue("episode").jsonPrimitive.int
                            else -> Unknown
                        }
                    }
                }
                "isFavourite" -> id in favourites
                "siteUrl" -> absolute(m.str("siteUrl")!!)
                "mediaListEntry" -> entries.find { it.mediaId == id }?.let(::entryObj)
                else -> Unknown
            }
        }
    }

    private fun entryObj(e: Entry): Obj = Obj("MediaList") { f ->
        when (f.name) {
            "id" -> e.id
            "status" -> e.status
            "progress" -> e.progress
            "progressVolumes" -> e.progressVolumes
            "score" -> scoreOut(e.score, f.enum("format", SCORE_FORMATS) ?: scoreFormat)
            "repeat" -> e.repeat
            "private" -> e.isPrivate
            "notes" -> e.notes?.ifEmpty { null }
            "updatedAt" -> e.updatedAt
            "startedAt" -> dateObj(e.startedAt)
            "completedAt" -> dateObj(e.completedAt)
            "media" -> mediaObj(mediaById.getValue(e.mediaId))
            else -> Unknown
        }
    }

    private fun dateObj(d: FuzzyDate) = Obj("FuzzyDate") {
        when (it.name) { "year" -> d.year; "month" -> d.month; "day" -> d.day; else -> Unknown }
    }

    private fun toggleFavourite(f: Field): Obj {
        if (("animeId" in f.args) == ("mangaId" in f.args)) gqlError("ToggleFavourite needs exactly one of animeId and mangaId")
        val type = if ("animeId" in f.args) "ANIME" else "MANGA"
        val id = f.long(if (type == "ANIME") "animeId" else "mangaId") ?: gqlError("ToggleFavourite needs a media id")
        if (mediaById[id]?.str("type") != type) gqlError("No ${type.lowercase()} with id $id", 404)
        if (!favourites.remove(id)) favourites += id
        return Obj("Favourites") { g ->
            if (g.name != "anime" && g.name != "manga") Unknown else Obj("MediaConnection") { c ->
                if (c.name != "pageInfo") Unknown else Obj("PageInfo") { p ->
                    if (p.name != "total") Unknown else favourites.count { mediaById[it]?.str("type") == g.name.uppercase() }
                }
            }
        }
    }

    /** Creates (by mediaId) or updates (by id, or the media's existing entry) a list entry. Absent or null arguments change nothing. */
    private fun saveEntry(f: Field): Entry {
        val status = f.enum("status", STATUSES)
        val progress = f.int("progress")?.also { if (it < 0) gqlError("progress must not be negative") }
        val volumes = f.int("progressVolumes")?.also { if (it < 0) gqlError("progressVolumes must not be negative") }
        val repeat = f.int("repeat")?.also { if (it < 0) gqlError("repeat must not be negative") }
        val isPrivate = f.bool("private")
        val notes = f.string("notes")
        val score = f.number("score")?.let { scoreIn(it, scoreFormat) }
        val startedAt = dateArg(f, "startedAt")
        val completedAt = dateArg(f, "completedAt")
        val entry = f.long("id")?.let { id -> entries.find { it.id == id } ?: gqlError("No list entry with id $id", 404) }
            ?: f.long("mediaId")?.let { mediaId ->
                val m = mediaById[mediaId] ?: gqlError("No media with id $mediaId", 404)
                entries.find { it.mediaId == mediaId }
                    ?: Entry(nextEntryId++, mediaId, progressVolumes = if (m.str("type") == "MANGA") 0 else null).also { entries += it }
            }
            ?: gqlError("SaveMediaListEntry needs an id or a mediaId")
        status?.let { entry.status = it }
        progress?.let { entry.progress = it }
        volumes?.let { entry.progressVolumes = it }
        repeat?.let { entry.repeat = it }
        isPrivate?.let { entry.isPrivate = it }
        notes?.let { entry.notes = it }
        score?.let { entry.score = it }
        startedAt?.let { entry.startedAt = it }
        completedAt?.let { entry.completedAt = it }
        entry.updatedAt = now()
        return entry
    }

    private fun dateArg(f: Field, arg: String): FuzzyDate? {
        val value = f.args[arg] ?: return null
        val parts = value as? Map<*, *> ?: gqlError("Argument '$arg' must be an object { year month day }")
        (parts.keys - setOf("year", "month", "day")).firstOrNull()?.let { gqlError("Unknown field '$it' in '$arg'") }
        fun part(key: String, range: IntRange): Int? = when (val v = parts[key]) {
            null -> null
            is Long -> v.takeIf { it in range }?.toInt() ?: gqlError("$arg.$key is out of range")
            else -> gqlError("$arg.$key must be an Int or null")
        }
        return FuzzyDate(part("year", 1..9999), part("month", 1..12), part("day", 1..31))
    }

    /** Converts an internal 0-100 score to [format]; POINT_10_DECIMAL gives a one-decimal number, the rest ints. */
    private fun scoreOut(x: Int, format: String): Number = when (format) {
        "POINT_100" -> x
        "POINT_10_DECIMAL" -> x / 10.0
        "POINT_10" -> (x / 10.0).roundToInt()
        "POINT_5" -> (x / 20.0).roundToInt()
        else -> when { x == 0 -> 0; x <= 35 -> 1; x <= 60 -> 2; else -> 3 }
    }

    /** Converts a score given in [format] to the internal 0-100 scale, so that it reads back identical in that format. */
    private fun scoreIn(v: Double, format: String): Int {
        val x = when (format) {
            "POINT_100" -> v
            "POINT_10_DECIMAL", "POINT_10" -> v * 10
            "POINT_5" -> v * 20
            else -> when (v.roundToInt()) { 0 -> 0.0; 1 -> 35.0; 2 -> 60.0; 3 -> 85.0; else -> -1.0 }
        }.roundToInt()
        if (x !in 0..100) gqlError("Score $v is out of range for $format")
        return x
    }

    private fun html(text: String, f: Field): String =
        if (f.bool("asHtml") == true) text
        else text.replace(Regex("""<br\s*/?>""", RegexOption.IGNORE_CASE), "\n").replace(Regex("<[^>]*>"), "")

    private fun absolute(path: String) = if (path.startsWith("/")) url + path else path

    private fun typeOf(e: Entry) = mediaById.getValue(e.mediaId).str("type")
}

/** Starts the stand-in on the port in args[0] (default 8080), optionally with the data file in args[1]. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val standIn = (args.getOrNull(1)?.let { ApiStandIn(File(it)) } ?: ApiStandIn()).start(port)
    println("API stand-in running at ${standIn.url}")
    println("GraphQL: POST ${standIn.url}/   OAuth: ${standIn.url}/api/v2/oauth/authorize?response_type=token&redirect_uri=...")
    println("A ready token: ${standIn.issueToken()}")
}
