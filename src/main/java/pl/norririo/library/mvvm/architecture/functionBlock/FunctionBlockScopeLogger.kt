/*
 * Prints to standard output whether LoggingFunctionBlock ran a tagged block or skipped it.
 */
package pl.norririo.library.mvvm.architecture.functionBlock

class FunctionBlockScopeLogger {
    fun executed(tag: String) = println("FunctionBlock|   executing $tag")
    fun skipped(tag: String) = println("FunctionBlock|   $tag already executed, skipped")
}
