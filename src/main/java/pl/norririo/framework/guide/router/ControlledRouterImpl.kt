package pl.norririo.framework.guide.router

import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter

/** The guide's router over the trail network of the guide database. */
class ControlledRouterImpl : ControlledRouter
