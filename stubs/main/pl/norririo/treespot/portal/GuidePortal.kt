package pl.norririo.treespot.portal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.featureSettings.map_area.MapArea
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings

/**
 * STAND-IN for the guide portal, the maker's server, which cannot be had: a plain HTTP server on
 * 127.0.0.1 that serves the files under a root folder as they are asked for:
 *  - database/time      the time the portal's database last changed (epoch ms, as text)
 *  - database/guide.db  the guide database
 *  - pictures/<id>/<size>, tiles/<z>/<x>/<y>.png
 *  - push/api/register|ping|subscribe|unsubscribe  the push service: it keeps tokens and
 *    subscriptions in memory and answers {"success":1}, or {"success":0,"error":...} for an unknown token
 * A missing file answers 404. [fill] writes the files; the app finds the portal through the system
 * property guide.portal.url, which takes the base URL [start] returns.
 */
object GuidePortal {
    private const val DATABASE = "database/guide.db"
    private val region = MapArea("region", 50.86, 15.45, 50.70, 15.80)
    private var server: HttpServer? = null

    /** Serves [root] on [port] (0: any free one) and returns the base URL, "http://127.0.0.1:<port>/". */
    @Synchronized
    fun start(root: File, port: Int = 0): String {
        stop()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> serve(root, exchange) }
        server.start()
        this.server = server
        return "http://127.0.0.1:${server.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Writes under [root] the files it lacks: the guide database built from the app's sample script,
     * a plain picture in each size for every multimedia row, and the map tiles of the region the
     * offline map areas lie in. Needs Android's SQLite (the app's process or Robolectric).
     */
    fun fill(root: File, context: Context) {
        val database = File(root, DATABASE)
        if (!database.exists()) TreespotDatabaseManager.createFromScript(database.apply { parentFile?.mkdirs() }, context)
        val pictureIds = SQLiteDatabase.openDatabase(database.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT id FROM multimedia", null).use { c -> List(c.count) { c.moveToPosition(it); c.getInt(0) } }
        }
        val picture = png(320, 240, 0x8FBC8F)
        pictureIds.forEach { id -> ImageSize.values().forEach { write(File(root, "pictures/$id/${it.name.lowercase()}"), picture) } }
        val tile = png(256, 256, 0xE8F0D8)
        region.tiles(SettingsSettings.minOfflineMapsZoom, SettingsSettings.maxOfflineMapsZoom)
            .forEach { (z, x, y) -> write(File(root, "tiles/$z/$x/$y.png"), tile) }
    }

    /** Registered push tokens with their language, and the events each token subscribed to. */
    val pushTokens = ConcurrentHashMap<String, String>()
    val pushSubscriptions = ConcurrentHashMap<String, MutableSet<String>>()

    /** push/api/register|ping|subscribe|unsubscribe with form fields token, lang, event. */
    private fun push(call: String, exchange: HttpExchange): String {
        val form = String(exchange.requestBody.readBytes()).split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val token = form["token"] ?: return """{"success":0,"error":"no token"}"""
        if (call == "register") pushTokens[token] = form["lang"].orEmpty()
        if (!pushTokens.containsKey(token)) return """{"success":0,"error":"unknown token"}"""
        when (call) {
            "ping" -> pushTokens[token] = form["lang"].orEmpty()
            "subscribe" -> pushSubscriptions.getOrPut(token) { ConcurrentHashMap.newKeySet() } += form["event"].orEmpty()
            "unsubscribe" -> pushSubscriptions[token]?.remove(form["event"])
        }
        return """{"success":1}"""
    }

    private fun serve(root: File, exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trim('/')
            if (path.startsWith("push/api/")) {
                val answer = push(path.removePrefix("push/api/"), exchange).toByteArray()
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.write(answer)
                return
            }
            val file = File(root, if (path == "database/time") DATABASE else path)
            val body = when {
                !file.isFile -> null
                path == "database/time" -> file.lastModified().toString().toByteArray()
                else -> file.readBytes()
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
        } finally {
            exchange.close()
        }
    }

    private fun write(file: File, bytes: ByteArray) {
        if (file.exists()) return
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
    }

    private fun png(width: Int, height: Int, rgb: Int): ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, width, height, IntArray(width * height) { rgb }, 0, width)
        ImageIO.write(image, "png", out)
    }.toByteArray()
}
