/*
 * Stands in for play-services-location's GeofencingClient, which hands the fences to Google Play
 * services (not on this host), so no transition was ever reported. This one keeps the fences the app
 * adds, with the PendingIntent they were added under, until the app removes them, and watches the
 * device's location as Play services does, through the stand-in FusedLocationProviderClient on the main
 * thread: on entering or leaving a fence, and for a fence the device is in (or out of) when it is added
 * if the request's initial trigger asks for it, it sends that PendingIntent the transition, the fence
 * and the fix in the extras GeofencingEvent.fromIntent reads. A fence's circle is read from its parcel,
 * the form in which Play services receives it.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class GeofencingClient {

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        final int initialTrigger;
        final Location center = new Location("geofence");
        float radius;
        int transitions;
        /** Whether the device is in the fence; null until the first fix after it was added. */
        Boolean inside;

        Fence(Geofence geofence, PendingIntent intent, int initialTrigger) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
            Parcel parcel = Parcel.obtain();
            ((SafeParcelable) geofence).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 4: center.setLatitude(SafeParcelReader.readDouble(parcel, header)); break;
                    case 5: center.setLongitude(SafeParcelReader.readDouble(parcel, header)); break;
                    case 6: radius = SafeParcelReader.readFloat(parcel, header); break;
                    case 7: transitions = SafeParcelReader.readInt(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            parcel.recycle();
        }
    }

    /** The fences kept for the app, as Play services keeps them for the device. */
    private static final List<Fence> FENCES = new ArrayList<>();
    private static final LocationCallback WATCH = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            onFix(result.getLastLocation());
        }
    };
    private static Context context;

    public GeofencingClient(Context context) {
        GeofencingClient.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        for (Geofence geofence : request.getGeofences()) {
            // A fence added again under its request id replaces the one kept.
            FENCES.removeIf(f -> f.geofence.getRequestId().equals(geofence.getRequestId()));
            FENCES.add(new Fence(geofence, intent, request.getInitialTrigger()));
        }
        new FusedLocationProviderClient(context).requestLocationUpdates(LocationRequest.create(), WATCH, Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent intent) {
        FENCES.removeIf(f -> f.intent.equals(intent));
        if (FENCES.isEmpty()) new FusedLocationProviderClient(context).removeLocationUpdates(WATCH);
        return Tasks.forResult(null);
    }

    /** The fences kept, by their request ids. */
    public static List<String> geofences() {
        List<String> ids = new ArrayList<>();
        for (Fence f : FENCES) ids.add(f.geofence.getRequestId());
        return ids;
    }

    private static void onFix(Location fix) {
        for (Fence f : new ArrayList<>(FENCES)) {
            boolean inside = fix.distanceTo(f.center) <= f.radius;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            // The initial triggers have the values of the transitions they ask for.
            boolean crossed = f.inside == null ? (f.initialTrigger & transition) != 0 : f.inside != inside;
            f.inside = inside;
            if (crossed && (f.transitions & transition) != 0) {
                ArrayList<byte[]> fences = new ArrayList<>();
                fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) f.geofence));
                Intent event = new Intent()
                        .putExtra("com.google.android.location.intent.extra.transition", transition)
                        .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                        .putExtra("com.google.android.location.intent.extra.triggering_location", fix);
                try {
                    f.intent.send(context, 0, event);
                } catch (PendingIntent.CanceledException e) {
                    FENCES.remove(f);
                }
            }
        }
    }
}
