/*
 * Creates article list rows with the event row layout, using the plain item holder that shows a
 * name and picture.
 */
package pl.norririo.treespot.guideUi.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideUi.item.ItemViewHolder

/** Article rows (the list row layout, its date left empty). */
class ArticleViewHolderManager : ViewHolderManager<Article, ItemViewHolder<Article>> {
    override fun createViewHolder(parent: ViewGroup) =
        ItemViewHolder<Article>(LayoutInflater.from(parent.context).inflate(R.layout.row_event, parent, false))
}
