package pl.norririo.framework.core_treespot_framework.portal

import java.io.File
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The guide portal's files, relative to the app's base URL. */
interface GuidePortalApi {
    /** When the portal's database was last changed: epoch milliseconds as text. */
    @GET("database/time")
    suspend fun databaseTime(): ResponseBody

    /** A file: "database/guide.db", "pictures/<id>/<size>", "tiles/<z>/<x>/<y>.png". */
    @Streaming
    @GET
    suspend fun download(@Url path: String): ResponseBody
}

suspend fun GuidePortalApi.databaseUpdateTime(): Long = databaseTime().use { it.string().trim().toLong() }

/** Downloads [path] into [file], which appears only once complete. */
suspend fun GuidePortalApi.downloadTo(path: String, file: File) {
    val partial = File(file.path + ".part")
    file.parentFile?.mkdirs()
    download(path).use { body -> partial.outputStream().use { body.byteStream().copyTo(it) } }
    partial.renameTo(file)
}
