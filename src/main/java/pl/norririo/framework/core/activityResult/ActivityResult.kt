package pl.norririo.framework.core.activityResult

import android.content.Intent
import androidx.lifecycle.LiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** An activity that hands its results on to its fragments. */
interface ActivityResultProvider {
    val resultLiveData: LiveData<LifecycledObject<ActivityResult>>
}
