/*
 * Checks that stateScanMap and stateSilentScanMap fold two sources into one state held in a
 * MediatorLiveData. Each fold changes only its own field of the latest state, and only the
 * non-silent fold makes the observer render.
 */
package pl.norririo.library.mvvm.architecture.liveData.state

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

@RunWith(RobolectricTestRunner::class)
class StateScanMapTest {

    private data class State(val list: Int = 0, val button: Int = 0)

    @Test
    fun twoFoldsKeepEachOthersFieldsAndASilentOneIsNotRendered() {
        val loaded = MutableLiveData<Int>()
        val button = MutableLiveData<Int>()
        val state = MediatorLiveData<BoxedValue<State>>()
        state.stateScanMap(State(), loaded) { s, r -> s.copy(list = r) }
        state.stateSilentScanMap(State(), button) { s, r -> s.copy(button = r) }
        val rendered = mutableListOf<State>()
        // a view model is a RESUMED lifecycle owner
        state.observeStateSkipNull(object : BaseCoroutineViewModel() {}, rendered::add)

        loaded.value = 1
        button.value = 2
        loaded.value = 3

        /**
         * Trace: loaded 1 renders State(1, 0). Button 2 makes the state (1, 2) without rendering
         * it. Loaded 3 renders (3, 2), which keeps the button's value.
         */
        assertEquals(listOf(State(1, 0), State(3, 2)), rendered)
    }
}
