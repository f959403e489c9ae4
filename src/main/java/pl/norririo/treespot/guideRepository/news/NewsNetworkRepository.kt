package pl.norririo.treespot.guideRepository.news

import pl.norririo.treespot.guideCommon.news.repository.NewsRepository

/** Registered for NewsRepository, which declares no members yet. */
class NewsNetworkRepository(private val newsApi: NewsApi) : NewsRepository
