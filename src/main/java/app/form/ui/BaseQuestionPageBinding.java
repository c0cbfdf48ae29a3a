/*
 * Holds the views of the question page with a list of options, where options is a RecyclerView
 * that the caller fills. It inflates layout fragment_form_multiple through DataBindingUtil and
 * returns the binding it creates as this abstract type.
 */
package app.form.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.FormLayoutIds;

/**
 * Binding base of layout fragment_form_multiple; the views are the ones QuestionPageBinding passes to this constructor.
 */
public abstract class BaseQuestionPageBinding extends ViewDataBinding {

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final RecyclerView options;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView tooltip;

  /**
   * The subclass finds the views and passes them in; they are assigned once here and never
   * replaced, so each field points at the same view for the life of the binding.
   */
  protected BaseQuestionPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      TextView instructions,
      RecyclerView options,
      TextView questionText,
      ImageView tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.instructions = instructions;
    this.options = options;
    this.questionText = questionText;
    this.tooltip = tooltip;
  }


  @NonNull
  public static BaseQuestionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the page is added to root at once; with false, root only supplies the
    // layout parameters of the page's root view.
    return DataBindingUtil.inflate(inflater, FormLayoutIds.fragment_form_multiple, root, attachToRoot);
  }

  @NonNull
  public static BaseQuestionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, FormLayoutIds.fragment_form_multiple, null, false);
  }
}
