package pl.norririo.framework.core_treespot_framework.tasks

/** Gives the synchronisation service the tasks of one component. */
interface CoreTreespotServiceTaskProvider
