package pl.norririo.treespot.coretreespotbridge.multimedia

/** Builds the addresses of item pictures and category icons on the guide's server. */
object UrlProvider {
    /** The server address, without a trailing slash. */
    var baseUrl: String = ""

    fun getItemPictureUrl(pictureId: Int, size: ImageSize): String = "$baseUrl/pictures/$pictureId/${size.path}"

    fun getCategoryIconUrl(categoryId: Int, size: ImageSize): String = "$baseUrl/categories/$categoryId/icon/${size.path}"

    private val ImageSize.path get() = name.lowercase()
}
