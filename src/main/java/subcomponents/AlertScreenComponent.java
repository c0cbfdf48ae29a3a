package subcomponents;

import dagger.android.AndroidInjector;

import app.incidents.IncidentsFragment2;

/**
 * Screen subcomponent for {@link IncidentsFragment2}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface AlertScreenComponent extends AndroidInjector<IncidentsFragment2> {

    @Override
    void inject(IncidentsFragment2 fragment);

    abstract class Builder extends AndroidInjector.Builder<IncidentsFragment2> {

        @Override
        public abstract AlertScreenComponent build();

        public abstract void setFragment(IncidentsFragment2 fragment);

        @Override
        public void seedInstance(IncidentsFragment2 fragment) {
            setFragment(fragment);
        }
    }
}
