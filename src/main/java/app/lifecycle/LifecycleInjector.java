/*
 * Static setters that write dependencies straight into fields of an EBApplication instance. Three
 * of them store the activity, service and fragment dispatching injectors unchanged. setComponent
 * wraps the given ImageLoader in an ImageLoaderHolder.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;

import app.event.util.ImageLoader;
import dagger.android.DispatchingAndroidInjector;
import imageloader.ImageLoaderHolder;

import com.teldetro.mobile.iv.recipient.EBApplication;

/**
 * Members injector of {@link EBApplication}: the dispatching injectors for activities, services
 * and fragments, and the holder of the application's ImageLoader.
 */
public final class LifecycleInjector {

    public static void setActivityInjector(EBApplication instance, DispatchingAndroidInjector<Activity> injector) {
        instance._dispatchingActivityInjector = injector;
    }

    public static void setServiceInjector(EBApplication instance, DispatchingAndroidInjector<Service> injector) {
        instance._dispatchingServiceInjector = injector;
    }

    public static void setFragmentInjector(EBApplication instance, DispatchingAndroidInjector<Fragment> injector) {
        instance._dispatchingFragmentInjector = injector;
    }

    public static void setComponent(EBApplication instance, ImageLoader imageLoader) {
        // Each call creates a new holder and replaces the stored one rather than updating it.
        instance.dependencies = new ImageLoaderHolder(imageLoader);
    }
}
