package pl.norririo.framework.guide.repository.multimediaRepository

import io.reactivex.SingleEmitter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class MultimediaLoadCall(
    val request: MultimediaRepositoryLoadMultimedia,
    val emitter: SingleEmitter<ReasonMultimedia?>
) {

    /**
     * The database is looked up on each call, not when the object is built. The action gets this
     * object, so it can reach both request and emitter.
     */
    fun load() {
        TreespotDatabaseManager.getCurrentDatabase().useDatabase(MultimediaLoadDatabaseAction(this))
    }

}
