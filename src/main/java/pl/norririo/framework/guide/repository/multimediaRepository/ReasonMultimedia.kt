package pl.norririo.framework.guide.repository.multimediaRepository

/** The ids (in position order) of an item's multimedia serving one role. */
data class ReasonMultimedia(val itemId: Int, val role: String?, val multimediaIds: List<Int>)
