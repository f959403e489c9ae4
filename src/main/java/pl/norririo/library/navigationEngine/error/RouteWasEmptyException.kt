/*
 * An exception meaning a route has no points to navigate.
 */
package pl.norririo.library.navigationEngine.error

class RouteWasEmptyException : Exception("The route has no points")
