/*
 * Specializes ModifiersViewModel for trips by passing the repository's getTripModifiers as a bound
 * function reference, which the base class calls.
 */
package pl.norririo.treespot.guideModel.trip.modifier

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewModel

class TripModifiersViewModel(modifierRepresentationRepository: ModifierRepresentationRepository) :
    ModifiersViewModel(modifierRepresentationRepository::getTripModifiers)
