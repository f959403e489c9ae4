/*
 * Holds one item's value for one parameter, with one subclass per kind of value.
 */
package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.treespot.guideCommon.item.ItemId

/** The value one item has for one parameter. */
sealed class ParameterValue {
    abstract val itemId: ItemId
    abstract val param: Parameter

    /**
     * The subclass fixes the Kotlin type of value. Because param is narrowed to Parameter.Simple,
     * an enum parameter cannot be paired with these subclasses.
     */
    data class IntValue(override val itemId: ItemId, override val param: Parameter.Simple, val value: Int) : ParameterValue()

    data class DoubleValue(override val itemId: ItemId, override val param: Parameter.Simple, val value: Double) : ParameterValue()

    data class BooleanValue(override val itemId: ItemId, override val param: Parameter.Simple, val value: Boolean) : ParameterValue()

    data class StringValue(override val itemId: ItemId, override val param: Parameter.Simple, val value: String) : ParameterValue()

    /**
     * Keeps the chosen Option itself, typed against Parameter.Enum.
     */
    data class Enum(override val itemId: ItemId, override val param: Parameter.Enum, val option: Parameter.Enum.Option) : ParameterValue()
}
