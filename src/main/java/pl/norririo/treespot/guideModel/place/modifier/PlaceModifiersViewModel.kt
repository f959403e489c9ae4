/*
 * Binds the shared filter screen model to the places' modifier list, passed as a bound function
 * reference.
 */
package pl.norririo.treespot.guideModel.place.modifier

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewModel

class PlaceModifiersViewModel(modifierRepresentationRepository: ModifierRepresentationRepository) :
    ModifiersViewModel(modifierRepresentationRepository::getPlaceModifiers)
