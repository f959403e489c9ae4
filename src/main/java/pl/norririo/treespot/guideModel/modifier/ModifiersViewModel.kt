package pl.norririo.treespot.guideModel.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/** A filter screen's model: the offered modifiers, marked against the ones given to load. */
abstract class ModifiersViewModel(
    private val representations: suspend (List<ItemModifier>) -> List<ModifierViewRepresentation>,
) : BaseCoroutineViewModel() {

    private val mutableViewStateData = MutableLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    /** The choice on screen, kept while the screen is rebuilt; empty when none is kept. */
    var snapshot: List<ItemModifier> = emptyList()

    private var loading: Job? = null

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        loading?.cancel()
        loading = launch { mutableViewStateData.value = ModifierViewState(representations(modifiers)) }
    }

    /** Shows the list's defaults as the applied modifiers. */
    fun clearModifiers(defaultModifiers: List<ItemModifier>) = loadForModifiers(defaultModifiers)
}
