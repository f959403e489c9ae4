package pl.norririo.treespot.guideModel.place.list

import pl.norririo.framework.treespot_database.sqlBuilder.TypeFilterScope
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** ItemSqlBuilder.filterByType's option for places. */
val PlaceTypeFilter: TypeFilterScope.(String) -> FilterOption = { place() }
