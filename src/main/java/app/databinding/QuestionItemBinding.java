/*
 * Holds the one text view of the question_item layout and gets the binding through
 * DataBindingUtil, either by inflating the layout or by binding a view that is already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout question_item; the views are the ones QuestionBinding passes to this constructor.
 */
public abstract class QuestionItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView questionTv;

  /**
   * Stores the view that a subclass finds when it maps the inflated tree; the field is final, so
   * it cannot be rebound later.
   */
  protected QuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView questionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionTv = questionTv;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil chooses the binding class for question_item, and the result is cast to this
    // type.
    return DataBindingUtil.inflate(inflater, R.layout.question_item, root, attachToRoot);
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.question_item, null, false);
  }

  public static QuestionItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
