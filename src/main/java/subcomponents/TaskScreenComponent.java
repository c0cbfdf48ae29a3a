package subcomponents;

import dagger.android.AndroidInjector;

import app.incidents.IncidentsFragment;

/**
 * Screen subcomponent for {@link IncidentsFragment}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface TaskScreenComponent extends AndroidInjector<IncidentsFragment> {

    @Override
    void inject(IncidentsFragment fragment);

    abstract class Builder extends AndroidInjector.Builder<IncidentsFragment> {

        @Override
        public abstract TaskScreenComponent build();

        public abstract void setFragment(IncidentsFragment fragment);

        @Override
        public void seedInstance(IncidentsFragment fragment) {
            setFragment(fragment);
        }
    }
}
