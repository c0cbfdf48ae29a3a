package app.di2;

import app.event.util.ImageLoader;
import app.filecache.FallbackFileLoader;
import l7.f_2;

/**
 * Supplies an ImageLoader built by RepositoryModule.provideFilesUseCase from the
 * FallbackFileLoader the provider yields.
 */
public final class ProviderFactory implements l7.c_2<ImageLoader> {
  private final RepositoryModule module;

  private final n8.a_2<FallbackFileLoader> provider;

  public ProviderFactory(RepositoryModule module,
      n8.a_2<FallbackFileLoader> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ImageLoader get() {
    return provideInstance(module, provider);
  }

  public static ImageLoader provideInstance(RepositoryModule module,
      n8.a_2<FallbackFileLoader> provider) {
    // The FallbackFileLoader is fetched from the provider on every call, not once at construction.
    return proxyProvide(module, provider.get());
  }

  public static ProviderFactory create(RepositoryModule module,
      n8.a_2<FallbackFileLoader> provider) {
    return new ProviderFactory(module, provider);
  }

  public static ImageLoader proxyProvide(RepositoryModule instance,
      FallbackFileLoader fallbackFileLoader) {
    return f_2.c(instance.provideFilesUseCase(fallbackFileLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
