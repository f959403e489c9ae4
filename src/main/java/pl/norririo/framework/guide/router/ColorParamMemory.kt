package pl.norririo.framework.guide.router

import android.graphics.Color

/** The colours a trail's colour parameter picks from, by its value: the marks of red, blue, green, yellow and black trails. */
object ColorParamMemory {
    class ColorParam(val values: List<Int>)

    val params = listOf(
        Color.rgb(211, 47, 47), Color.rgb(25, 118, 210), Color.rgb(56, 142, 60), Color.rgb(251, 192, 45), Color.rgb(33, 33, 33)
    ).map { ColorParam(listOf(it)) }
}
