/*
 * A RecyclerView of articles whose initialize only forwards to ItemList.setup.
 */
package pl.norririo.treespot.guideCommon.article.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.list.ItemList

class ArticleList(context: Context, attrs: AttributeSet?) : ItemList<Article>(context, attrs) {
    /**
     * Must run before submitList, onRowClickedListener or touchCallback, which all use the adapter
     * that setup creates. Without diffCallback, each new list redraws every row.
     */
    fun initialize(viewManager: ViewHolderManager<Article, *>, layoutManager: LayoutManager, snapHelper: SnapHelper? = null, diffCallback: DiffUtil.ItemCallback<Article>? = null) =
        setup(viewManager, layoutManager, snapHelper, diffCallback)
}
