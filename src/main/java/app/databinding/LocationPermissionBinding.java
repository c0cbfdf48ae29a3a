/*
 * Binds the location permission screen: a ScrollView root holding seven views found by id. The
 * public constructor maps the tree into eight slots using the id table built in the static block,
 * and the private constructor passes slots 1 to 7 to the superclass in its parameter order. The
 * layout has no variables or observed fields, so invalidateAll only sets a flag and
 * executeBindings only reads and clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

public class LocationPermissionBinding extends LocationPermissionBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    sIncludes = null;
    // No includes; each view is reached by id, and the number beside it is its slot in the mapped
    // array, slot 0 being the root.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.title, 1);
    viewIds.put(com.teldetro.mobile.iv.recipient.R.id.require_location, 2);
    viewIds.put(com.teldetro.mobile.iv.recipient.R.id.separator, 3);
    viewIds.put(com.teldetro.mobile.iv.recipient.R.id.explanation, 4);
    viewIds.put(com.teldetro.mobile.iv.recipient.R.id.next, 5);
    viewIds.put(com.teldetro.mobile.iv.recipient.R.id.skip, 6);
    viewIds.put(com.teldetro.mobile.iv.recipient.R.id.disclaimer, 7);
  }

  @NonNull
  private final ScrollView scrollView;
  /**
   * All bits set at construction, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  private long dirtyFlags = -1;

  /**
   * The superclass receives the views in the order disclaimer, explanation, next,
   * require_location, separator, skip, title, which differs from slot order, so a new view must be
   * added to both the id table and this list.
   */
  private LocationPermissionBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
    super(dataBindingComponent, root, 0,
            (TextView) objects[7],
            (TextView) objects[4],
            (TextView) objects[5],
            (TextView) objects[2],
            (View) objects[3],
            (TextView) objects[6],
            (TextView) objects[1]);
    // The root is kept privately here, apart from the views passed to the superclass.
    scrollView = (ScrollView) objects[0];
    scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public LocationPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, viewIds));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single flag bit is enough because nothing else in this binding sets any other bit.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields are registered, so no observed change can reach this method.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are swapped out under the lock so a concurrent invalidateAll is not lost, though
    // no views are set from them.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
