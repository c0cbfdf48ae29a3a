package subcomponents;

import dagger.android.AndroidInjector;

import app.alerts2.FeedFragment;

/**
 * Screen subcomponent for {@link FeedFragment}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface AlertScreenComponent extends AndroidInjector<FeedFragment> {

    @Override
    void inject(FeedFragment fragment);

    abstract class Builder extends AndroidInjector.Builder<FeedFragment> {

        @Override
        public abstract AlertScreenComponent build();

        public abstract void setFragment(FeedFragment fragment);

        @Override
        public void seedInstance(FeedFragment fragment) {
            setFragment(fragment);
        }
    }
}
