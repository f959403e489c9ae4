/*
 * Supplies the Koin factory for the article list view model, whose one repository is found by
 * type.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel

/**
 * Each call builds a new view model, and get() resolves the repository at that moment.
 */
internal val ArticleListViewModelDefinition: Scope.(DefinitionParameters) -> ArticleListViewModel =
    { ArticleListViewModel(repository = get()) }
