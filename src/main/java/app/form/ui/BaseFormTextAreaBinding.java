/*
 * Holds the six views of the text-area question page as final fields, set once by a subclass
 * constructor, and offers two static inflate methods that build the page through DataBindingUtil.
 * The binding that DataBindingUtil creates for this layout is returned as this abstract type, so
 * that binding must extend this class.
 */
package app.form.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources2.FormLayoutIds;

/**
 * Binding base of layout fragment_form_text_area; the views are the ones FormTextAreaBinding passes to this constructor.
 */
public abstract class BaseFormTextAreaBinding extends ViewDataBinding {

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final EditText textarea;

  @NonNull
  public final ImageView tooltip;

  /**
   * _localFieldCount goes to ViewDataBinding and is the number of observable fields the binding
   * watches for changes.
   */
  protected BaseFormTextAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      TextView charCount,
      TextView instructions,
      TextView questionText,
      EditText textarea,
      ImageView tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.charCount = charCount;
    this.instructions = instructions;
    this.questionText = questionText;
    this.textarea = textarea;
    this.tooltip = tooltip;
  }


  @NonNull
  public static BaseFormTextAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, FormLayoutIds.fragment_form_text_area, root, attachToRoot);
  }

  @NonNull
  public static BaseFormTextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes of the layout's root view, so
    // callers that need them use the overload that takes a parent.
    return DataBindingUtil.inflate(inflater, FormLayoutIds.fragment_form_text_area, null, false);
  }
}
