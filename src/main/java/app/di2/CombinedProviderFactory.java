package app.di2;

import app.filecache.CachedFileLoader;
import app.filecache.FallbackFileLoader;
import app.filecache.NetworkFileLoader;
import dagger.internal.Preconditions;

/**
 * Supplies the FallbackFileLoader built by provideFilesRepository from a CachedFileLoader and a
 * NetworkFileLoader.
 */
public final class CombinedProviderFactory implements dagger.internal.Factory<FallbackFileLoader> {
  private final RepositoryModule module;

  private final javax.inject.Provider<CachedFileLoader> firstProvider;

  private final javax.inject.Provider<NetworkFileLoader> secondProvider;

  public CombinedProviderFactory(RepositoryModule module,
      javax.inject.Provider<CachedFileLoader> firstProvider,
      javax.inject.Provider<NetworkFileLoader> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public FallbackFileLoader get() {
    return provideInstance(module, firstProvider, secondProvider);
  }

  public static FallbackFileLoader provideInstance(RepositoryModule module,
      javax.inject.Provider<CachedFileLoader> firstProvider,
      javax.inject.Provider<NetworkFileLoader> secondProvider) {
    // Both providers are asked again on every call, the cached one first, so each get() builds the
    // repository from fresh lookups.
    return proxyProvide(module, firstProvider.get(), secondProvider.get());
  }

  public static CombinedProviderFactory create(RepositoryModule module,
      javax.inject.Provider<CachedFileLoader> firstProvider,
      javax.inject.Provider<NetworkFileLoader> secondProvider) {
    return new CombinedProviderFactory(module, firstProvider, secondProvider);
  }

  /**
   * Argument order matters: the cached loader comes first, then the network one.
   */
  public static FallbackFileLoader proxyProvide(RepositoryModule instance,
      CachedFileLoader cachedFileLoader, NetworkFileLoader networkFileLoader) {
    return Preconditions.checkNotNull(instance.provideFilesRepository(cachedFileLoader, networkFileLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
