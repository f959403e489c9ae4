package pl.norririo.framework.core.qr

/** Told the outcome of a scan. */
interface QrListener {
    /** The text of the scanned code. */
    suspend fun onCodeScanned(code: String)

    fun noCameraPermission()
}
