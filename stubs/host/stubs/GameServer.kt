// Stand-in for the game server (get_info.php, get_questions.php, add_vote.php), which can't be had.
// It runs in-process on 127.0.0.1 with the JDK's HTTP server and keeps its users and votes in memory.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * [minVersion]: a lower version_code gets the update answer; a non-empty notice is sent to every
 * start. Questions come from [dataFile], one a line: id, text and six options, tab-separated.
 */
class GameServer(
    dataFile: File = File("stubs/questions.tsv"),
    private val minVersion: Int = 2,
    private val noticeTitle: String = "",
    private val noticeText: String = ""
) {
    private class Entry(val id: String, val text: String, val options: List<String>) {
        val votes = IntArray(6)
    }

    private val gson = Gson()
    private val questions = dataFile.readLines().filter { it.isNotBlank() }.map { line ->
        val cells = line.split("\t")
        Entry(cells[0], cells[1], cells.subList(2, 8))
    }
    private val users = HashMap<String, String>()
    private val votedBy = HashMap<String, MutableSet<String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        handle("/get_info.php") { request ->
            var userId = request["user_id"].asString
            if (userId !in users) {
                userId = "user" + (users.size + 1)
            }
            users[userId] = request["user_uuid"].asString
            val outdated = request["version_code"].asString.toInt() < minVersion
            200 to mapOf("userId" to userId, "update" to outdated, "infoTitle" to noticeTitle, "infoText" to noticeText)
        }
        handle("/get_questions.php") { request ->
            val skipped = request["voted_questions"].asString.split(",").toSet() + votedBy[request["user_id"].asString].orEmpty()
            val batch = questions.filter { it.id !in skipped }.take(request["number"].asString.toInt())
            200 to batch.map { entry ->
                val question = mutableMapOf<String, Any>("questionId" to entry.id, "questionText" to entry.text)
                for (i in 0 until 6) {
                    question["option${i + 1}Text"] = entry.options[i]
                    question["option${i + 1}Votes"] = entry.votes[i]
                }
                question
            }
        }
        handle("/add_vote.php") { request ->
            val entry = questions.find { it.id == request["question_id"].asString }
            val option = request["selected_option"].asString.toIntOrNull() ?: 0
            if (entry == null || option !in 1..6) {
                400 to mapOf("status" to "refused")
            } else if (votedBy.getOrPut(request["user_id"].asString) { HashSet() }.add(entry.id)) {
                entry.votes[option - 1]++
                200 to mapOf("status" to "ok")
            } else {
                200 to mapOf("status" to "already voted")
            }
        }
        server.start()
    }

    /** The count the server holds for one option (1 to 6) of a question. */
    @Synchronized
    fun votes(questionId: String, option: Int): Int = questions.first { it.id == questionId }.votes[option - 1]

    fun stop() = server.stop(0)

    private fun handle(path: String, answer: (JsonObject) -> Pair<Int, Any>) {
        server.createContext(path) { exchange ->
            // The app posts a JSON string that holds the JSON object.
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val (status, reply) = synchronized(this) {
                answer(JsonParser.parseString(JsonParser.parseString(body).asString).asJsonObject)
            }
            val bytes = gson.toJson(reply).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }
}
