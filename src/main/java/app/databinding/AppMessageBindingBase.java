/*
 * Holds three view references for a layout, an app bar view, a LinearLayout and a FrameLayout, as
 * final public fields that a subclass constructor sets once; it declares no bindable variables.
 */
package app.databinding;

import androidx.annotation.NonNull;

public abstract class AppMessageBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.view.View appBar;
    @NonNull
    public final android.widget.LinearLayout linearContainer;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    protected AppMessageBindingBase(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View appBar
        , android.widget.LinearLayout linearContainer
        , android.widget.FrameLayout frameContainer
    ) {
        // The local field count goes to the base class unchanged and sets how many observable
        // slots it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.linearContainer = linearContainer;
        this.frameContainer = frameContainer;
    }
}
