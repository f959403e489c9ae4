package pl.norririo.library.mvvm.architecture.functionBlock

/** Runs each tag's block only the first time that tag is seen, logging both cases. */
class LoggingFunctionBlock(private val logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()) {
    private val executedTags = HashSet<String>()

    fun executeOnce(tag: String, block: () -> Unit) {
        if (executedTags.add(tag)) {
            logger.executed(tag)
            block()
        } else {
            logger.skipped(tag)
        }
    }
}
