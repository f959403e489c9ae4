/*
 * The app-wide settings object, giving the image size lists load and pointing the framework at
 * this app's RouterSettings.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

object ApplicationSettings : AbstractApplicationSettings() {
    /** The picture variant lists load. */
    val photoSize = ImageSize.MEDIUM

    override val routerSettings = RouterSettings
}
