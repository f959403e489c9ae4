package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_treespot_framework.configuration.BaseRouterSettings

object RouterSettings : BaseRouterSettings() {
    /** The segment parameter whose value picks a trail's colour on the map. */
    const val segmentColorParamId = 1
}
