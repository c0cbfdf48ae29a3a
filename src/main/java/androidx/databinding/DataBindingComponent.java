package androidx.databinding;

/**
 * The component interface that the data-binding compiler writes for the app: one getter for each
 * binding-adapter class with instance methods. The app's bindings call none, so it is empty.
 */
public interface DataBindingComponent {
}
