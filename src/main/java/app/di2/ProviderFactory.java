/*
 * Turns a FallbackFileLoader into an ImageLoader through RepositoryModule.provideFilesUseCase.
 * ImageLoader is the type that ImagesViewerBinder and PhotoViewerBinder assign into the viewer
 * activities. get() resolves the loader provider and calls the static proxyProvide, and create()
 * pairs a module with its provider.
 */
package app.di2;

import app.event.util.ImageLoader;
import app.filecache.FallbackFileLoader;
import dagger.internal.Preconditions;

public final class ProviderFactory implements dagger.internal.Factory<ImageLoader> {
  private final RepositoryModule module;

  private final javax.inject.Provider<FallbackFileLoader> provider;

  public ProviderFactory(RepositoryModule module,
      javax.inject.Provider<FallbackFileLoader> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ImageLoader get() {
    return provideInstance(module, provider);
  }

  public static ImageLoader provideInstance(RepositoryModule module,
      javax.inject.Provider<FallbackFileLoader> provider) {
    return proxyProvide(module, provider.get());
  }

  public static ProviderFactory create(RepositoryModule module,
      javax.inject.Provider<FallbackFileLoader> provider) {
    return new ProviderFactory(module, provider);
  }

  public static ImageLoader proxyProvide(RepositoryModule instance,
      FallbackFileLoader fallbackFileLoader) {
    // A null ImageLoader from the module raises a NullPointerException here with this message.
    return Preconditions.checkNotNull(instance.provideFilesUseCase(fallbackFileLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
