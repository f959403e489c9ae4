// Stand-in for the camera and its code reader (a device: a real scan needs a lens pointed at a
// code). A run or test hands in the text of the next code with `QrCamera.nextCode = "..."`; a scan
// returns it once, or null when none was handed in, as when the user leaves the scanner.
package pl.norririo.framework.core.qr

object QrCamera {
    @Volatile
    var nextCode: String? = null

    fun scan(): String? = nextCode.also { nextCode = null }
}
