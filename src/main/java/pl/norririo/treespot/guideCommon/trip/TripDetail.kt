package pl.norririo.treespot.guideCommon.trip

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/** A trip with its description, the places along it (in the order met), files and parameters. */
class TripDetail(
    val trip: Trip,
    val description: HtmlDescription,
    val places: List<Place>,
    val multimedia: List<ItemMultimedia>,
    val parameters: List<ParameterValue>,
)
