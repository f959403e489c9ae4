/*
 * Holds the status parsed from a successful push server reply, where any nonzero success counts as
 * OK.
 */
package pl.norririo.library.coroutinePushFcm.networking

data class ServerStatus(
    val success: Int,
    val error: String?,
    val code: Int? // for 401 unauthorized
) {
    fun isOK(): Boolean {
        return success != 0
    }

    fun isUnauthorized(): Boolean {
        return code == 401
    }
}
