package pl.norririo.framework.guide.repository.multimediaRepository

import io.reactivex.Single

/** Loads the multimedia of item [itemId] that serve [role] (null: those without a role, e.g. a gallery). */
class MultimediaRepositoryLoadMultimedia(val itemId: Int, val role: String? = null) {
    fun load(): Single<ReasonMultimedia?> = Single.create { MultimediaLoadCall(this, it).load() }
}
