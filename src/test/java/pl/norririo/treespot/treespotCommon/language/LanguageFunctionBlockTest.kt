/*
 * Checks that LanguageFunctionBlock.executeOnce runs a tagged block once per language. switchTo
 * changes the language by writing the "language" preference and re-initialising LanguageManager.
 * Two calls in English and two in Polish should give two runs.
 */
package pl.norririo.treespot.treespotCommon.language

import android.content.Context
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

@RunWith(RobolectricTestRunner::class)
class LanguageFunctionBlockTest {

    /**
     * The default locale is captured when the test object is built, so restore() can put it back
     * afterwards.
     */
    private val locale = Locale.getDefault()

    private fun switchTo(language: String) {
        val context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so initialize reads the new value.
        context.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", language).commit()
        LanguageManager.initialize(context)
    }

    @After
    fun restore() {
        switchTo("en")
        Locale.setDefault(locale)
    }

    @Test
    fun aTagRunsOncePerLanguage() {
        switchTo("en")
        val block = LanguageFunctionBlock(object : BaseCoroutineViewModel() {}, FunctionBlockScopeLogger())
        var runs = 0

        repeat(2) { block.executeOnce("load") { runs++ } }
        switchTo("pl")
        repeat(2) { block.executeOnce("load") { runs++ } }

        // One run for "en" and one for "pl". A repeated call with the same tag and language does
        // not run again.
        assertEquals(2, runs)
    }
}
