package pl.norririo.treespot.guideUi.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideUi.item.ItemViewHolder

/** Small cards of articles for a horizontal list (the thumbnail row layout, its date left empty). */
class ThumbnailArticleViewHolderManager : ViewHolderManager<Article, ItemViewHolder<Article>> {
    override fun createViewHolder(parent: ViewGroup) =
        ItemViewHolder<Article>(LayoutInflater.from(parent.context).inflate(R.layout.row_thumbnail_event, parent, false))
}
