/*
 * Abstract holder for five EditText code input views, assigned once by its constructor from a
 * subclass that maps the layout; it adds no binding logic of its own.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CodeInputBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.EditText codeInput1;
  @NonNull
  public final android.widget.EditText codeInput2;
  @NonNull
  public final android.widget.EditText codeInput3;
  @NonNull
  public final android.widget.EditText codeInput4;
  @NonNull
  public final android.widget.EditText codeInput5;
  /**
   * Subclasses pass the views in order 1 to 5, and the component, root and local field count go
   * straight to ViewDataBinding.
   */
  protected CodeInputBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.EditText codeInput1, android.widget.EditText codeInput2, android.widget.EditText codeInput3, android.widget.EditText codeInput4, android.widget.EditText codeInput5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput1 = codeInput1;
    this.codeInput2 = codeInput2;
    this.codeInput3 = codeInput3;
    this.codeInput4 = codeInput4;
    this.codeInput5 = codeInput5;
  }
}
