package subcomponents;

import dagger.android.AndroidInjector;

import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsActivity;

/**
 * Screen subcomponent for {@link IncidentDetailsActivity}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setIncidentDetails}.
 */
public interface IncidentDetailsComponent extends AndroidInjector<IncidentDetailsActivity> {

    @Override
    void inject(IncidentDetailsActivity incidentDetails);

    abstract class Builder extends AndroidInjector.Builder<IncidentDetailsActivity> {

        @Override
        public abstract IncidentDetailsComponent build();

        public abstract void setIncidentDetails(IncidentDetailsActivity incidentDetails);

        @Override
        public void seedInstance(IncidentDetailsActivity incidentDetails) {
            setIncidentDetails(incidentDetails);
        }
    }
}
