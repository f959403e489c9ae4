package pl.norririo.treespot.coretreespotbridge.category

/** The kinds of guide items; the id is what the database keeps in item.type. */
enum class CategoryType(val id: Int) {
    PLACE(1),
    TRIP(2),
    EVENT(3),
    ARTICLE(4);

    /** The id as text, as SQL binds it. */
    override fun toString() = id.toString()
}
