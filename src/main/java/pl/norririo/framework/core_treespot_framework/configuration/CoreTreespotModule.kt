/*
 * Builds a Koin module holding one shared Retrofit instance for the guide portal.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** What the framework gives every app: Retrofit on the guide portal's base URL. */
object CoreTreespotModule {
    operator fun invoke(): Module = module {
        // single creates Retrofit on its first request, so the application's baseUrl must be set
        // by then; KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection.
        single {
            Retrofit.Builder()
                .baseUrl(TreespotApplication.application.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .build()
        }
    }
}
