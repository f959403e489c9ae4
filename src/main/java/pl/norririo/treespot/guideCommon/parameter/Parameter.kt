package pl.norririo.treespot.guideCommon.parameter

/** A typed attribute items may have, e.g. a number of beds or a difficulty. */
sealed class Parameter {
    abstract val id: Int
    abstract val name: String

    data class Simple(override val id: Int, val simpleType: SimpleParameterType, override val name: String) : Parameter()

    /** The value is one of options, kept as the option's id. */
    data class Enum(override val id: Int, override val name: String, val options: List<Option>) : Parameter() {
        data class Option(val id: Int, val name: String)
    }
}
