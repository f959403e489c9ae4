package pl.norririo.framework.core_treespot_framework.router.base

/** The app's router over the trail network. */
interface ControlledRouter
