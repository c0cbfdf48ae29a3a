/*
 * Builds the file-loading chain by hand: a cache loader and a network loader, both made from the
 * Application, are combined into a FallbackFileLoader, which then backs an ImageLoader, so callers
 * build the parts first.
 */
package app.di2

import android.app.Application
import app.event.util.ImageLoader
import app.filecache.CachedFileLoader
import app.filecache.FallbackFileLoader
import app.filecache.NetworkFileLoader

class RepositoryModule {
    fun provideFilesUseCase(filesRepository: FallbackFileLoader) =
            ImageLoader(filesRepository)

    fun provideFilesCacheDataSource(application: Application) =
            CachedFileLoader(application)

    fun provideFilesRemoteDataSource(application: Application) =
            NetworkFileLoader(application)

    fun provideFilesRepository(
        filesCacheDataSource: CachedFileLoader,
        filesRemoteDataSource: NetworkFileLoader,
    ) = FallbackFileLoader(filesCacheDataSource, filesRemoteDataSource)
}
