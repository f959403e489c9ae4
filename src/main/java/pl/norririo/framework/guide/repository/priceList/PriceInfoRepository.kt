/*
 * Provides a Repository for PriceInfo that is bound to TreespotDatabaseManager and adds nothing to
 * it.
 */
package pl.norririo.framework.guide.repository.priceList

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.priceList.PriceInfoConverter
import pl.norririo.framework.guide.entities.priceList.PriceInfo
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * The converter defaults to PriceInfoConverter but can be swapped.
 */
class PriceInfoRepository(
    converter: Converter<PriceInfo> = PriceInfoConverter()
) : Repository<PriceInfo>(converter, TreespotDatabaseManager)
