/*
 * Turns each SqlBuilder pushed into a relay into SQL and emits the PriceValue list that the
 * inherited getAndConvertItems returns for it.
 */
package pl.norririo.framework.guide.repository.priceList

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.priceList.PriceValueConverter
import pl.norririo.framework.guide.entities.priceList.PriceValue
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class PriceValueRepository(
    converter: Converter<PriceValue> = PriceValueConverter()
) : Repository<PriceValue>(converter, TreespotDatabaseManager) {

    /**
     * Results can arrive out of input order because flatMapSingle runs queries concurrently, and
     * an error from any Single ends this chain.
     */
    val priceValueListCreator: BiRxRelay<SqlBuilder, List<PriceValue>> =
        BiRxRelay { observable ->
            observable.map { it.buildSql() }
                .flatMapSingle { getAndConvertItems(it) }
        }

}
