/*
 * Binds the shared filter screen model to the map's modifier list from the repository.
 */
package pl.norririo.treespot.guideModel.map

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewModel

class MapModifiersViewModel(modifierRepresentationRepository: ModifierRepresentationRepository) :
    ModifiersViewModel(modifierRepresentationRepository::getMapModifiers)
