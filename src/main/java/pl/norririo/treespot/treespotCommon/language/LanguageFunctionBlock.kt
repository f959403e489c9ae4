package pl.norririo.treespot.treespotCommon.language

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock

/**
 * Runs each tag's block once per guide language: after LanguageManager's language changes, every
 * tag runs again once (texts are loaded in that language). Nothing runs once [owner] is destroyed.
 */
class LanguageFunctionBlock(private val owner: LifecycleOwner, private val logger: FunctionBlockScopeLogger) {
    private var language = LanguageManager.currentLocale
    private var block = LoggingFunctionBlock(logger)

    fun executeOnce(tag: String, action: () -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        if (LanguageManager.currentLocale != language) {
            language = LanguageManager.currentLocale
            block = LoggingFunctionBlock(logger)
        }
        block.executeOnce(tag, action)
    }
}
