package pl.norririo.treespot.featureWeather

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.treespot.featureWeather.databinding.BaseFragmentContainerBinding

/** The weather screen: a container for a weather fragment, which the app does not have yet. */
class WeatherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.weather_title)
        setContentView(BaseFragmentContainerBinding.inflate(layoutInflater).root)
    }
}
