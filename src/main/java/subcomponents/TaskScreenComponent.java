package subcomponents;

import dagger.android.AndroidInjector;

import app.incident.ui.IncidentsTabFragment;

/**
 * Screen subcomponent for {@link IncidentsTabFragment}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface TaskScreenComponent extends AndroidInjector<IncidentsTabFragment> {

    @Override
    void inject(IncidentsTabFragment fragment);

    abstract class Builder extends AndroidInjector.Builder<IncidentsTabFragment> {

        @Override
        public abstract TaskScreenComponent build();

        public abstract void setFragment(IncidentsTabFragment fragment);

        @Override
        public void seedInstance(IncidentsTabFragment fragment) {
            setFragment(fragment);
        }
    }
}
