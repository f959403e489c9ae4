package pl.norririo.treespot.guideRepository.news

/** The news service, created by Retrofit; it declares no calls yet. */
interface NewsApi
