/*
 * An exception that wraps the throwable of a failed request as its cause.
 */
package pl.norririo.library.mvvm.architecture.error

class RequestFailure(cause: Throwable) : Exception(cause)
