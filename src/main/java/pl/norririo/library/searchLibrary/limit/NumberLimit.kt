package pl.norririo.library.searchLibrary.limit

/** At most [count] results of one source. */
class NumberLimit private constructor(val count: Int) {
    companion object {
        fun of(count: Int) = NumberLimit(count)
    }
}
