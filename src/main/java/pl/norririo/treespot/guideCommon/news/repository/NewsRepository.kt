package pl.norririo.treespot.guideCommon.news.repository

/** Registered in Koin; nothing calls a member yet. */
interface NewsRepository
