/*
 * Exception reporting a token registration failure, with the token and error body.
 */
package pl.norririo.library.coroutinePush.logger.exception

class RegisterException(token: String, errorBody: String) :
    Throwable("Error while registering token: $token with error $errorBody")
