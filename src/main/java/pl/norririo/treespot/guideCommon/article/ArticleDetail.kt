/*
 * An article plus the description and multimedia its detail screen shows; name reads through to
 * the article.
 */
package pl.norririo.treespot.guideCommon.article

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class ArticleDetail(
    val article: Article,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>,
) {
    val name: String get() = article.name
}
