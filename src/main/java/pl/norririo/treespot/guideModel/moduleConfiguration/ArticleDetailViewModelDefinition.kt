/*
 * Supplies the Koin factory for the article detail screen's view model, whose only dependency is
 * found by type.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel

/**
 * The definition parameters are ignored; get() takes its type from the constructor parameter.
 */
internal val ArticleDetailViewModelDefinition: Scope.(DefinitionParameters) -> ArticleDetailViewModel =
    { ArticleDetailViewModel(repository = get()) }
