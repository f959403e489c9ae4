package pl.norririo.treespot.featureWeather

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.treespot.featureWeather.databinding.BaseFragmentContainerBinding

/** The weather screen's frame: its container, which the first commit leaves without a fragment. */
class WeatherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BaseFragmentContainerBinding.inflate(layoutInflater).root)
    }
}
