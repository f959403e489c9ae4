/*
 * Turns each SqlBuilder pushed into a relay into SQL and emits the PriceSeason list that the
 * inherited getAndConvertItems returns for it.
 */
package pl.norririo.framework.guide.repository.priceList

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.priceList.PriceSeasonConverter
import pl.norririo.framework.guide.entities.priceList.PriceSeason
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class PriceSeasonRepository(
    converter: Converter<PriceSeason> = PriceSeasonConverter()
) : Repository<PriceSeason>(converter, TreespotDatabaseManager) {

    /**
     * Because flatMapSingle does not wait for earlier queries, results can arrive out of input
     * order, and a failed Single terminates the stream.
     */
    val priceSeasonListCreator: BiRxRelay<SqlBuilder, List<PriceSeason>> =
        BiRxRelay { observable ->
            observable.map { it.buildSql() }
                .flatMapSingle { getAndConvertItems(it) }
        }
}
