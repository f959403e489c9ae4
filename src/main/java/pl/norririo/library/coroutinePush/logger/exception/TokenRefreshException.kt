/*
 * Exception reporting a token refresh failure, with the token and error body.
 */
package pl.norririo.library.coroutinePush.logger.exception

class TokenRefreshException(token: String, errorBody: String) :
    Throwable("Error while refreshing token: $token with error $errorBody")
