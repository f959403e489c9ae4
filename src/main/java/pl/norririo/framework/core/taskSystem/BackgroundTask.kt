package pl.norririo.framework.core.taskSystem

/** Work a component hands to the app to run in the background. */
interface BackgroundTask
