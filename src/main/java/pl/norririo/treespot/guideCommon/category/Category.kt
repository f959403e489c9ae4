package pl.norririo.treespot.guideCommon.category

/** A category of items with its subcategories. */
class Category(
    val id: Int,
    val name: String,
    val childCategories: List<Category>,
) {
    val children: List<Category> get() = childCategories
}
