/*
 * Builds SQL from each SqlBuilder pushed into a relay and emits PriceGroup results from the
 * inherited Repository helpers, either as a list or as one item.
 */
package pl.norririo.framework.guide.repository.priceList

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.priceList.PriceGroupConverter
import pl.norririo.framework.guide.entities.priceList.PriceGroup
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class PriceGroupRepository(
    converter: Converter<PriceGroup> = PriceGroupConverter()
) : Repository<PriceGroup>(converter, TreespotDatabaseManager) {

    /**
     * flatMapSingle runs the queries concurrently, so lists may come out in a different order than
     * their builders went in, and an error from any Single ends this chain.
     */
    val priceGroupListCreator: BiRxRelay<SqlBuilder, List<PriceGroup>> =
        BiRxRelay { observable ->
            observable.map { it.buildSql() }
                .flatMapSingle { getAndConvertItems(it) }
        }

    /**
     * Uses the same pipeline as the list relay but emits the result of getAndConvertItem for each
     * builder.
     */
    val priceGroupCreator: BiRxRelay<SqlBuilder, PriceGroup> =
        BiRxRelay { observable ->
            observable.map { it.buildSql() }
                .flatMapSingle { getAndConvertItem(it) }
        }


}
