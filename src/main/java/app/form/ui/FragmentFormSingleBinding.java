/*
 * Declares the six views of the single-choice form layout as public final fields. A concrete
 * subclass such as FormSingleWithQuestionBinding finds those views and passes them to the
 * protected constructor. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and cast the result to this type, so callers reach the views
 * without looking up ids.
 */
package app.form.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.FormLayoutIds;

public abstract class FragmentFormSingleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView instructions;
    @NonNull
    public final RadioGroup options;
    @NonNull
    public final TextView questionText;
    @NonNull
    public final RelativeLayout rlQuestion;
    @NonNull
    public final ImageView tooltip;
    /**
     * _localFieldCount is forwarded to ViewDataBinding, which uses it to size its tracking of
     * observable fields; the subclass shown passes 0.
     */
    protected FragmentFormSingleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back
        , TextView instructions
        , RadioGroup options
        , TextView questionText
        , RelativeLayout rlQuestion
        , ImageView tooltip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.instructions = instructions;
        this.options = options;
        this.questionText = questionText;
        this.rlQuestion = rlQuestion;
        this.tooltip = tooltip;
    }
    /**
     * Delegates with the default DataBindingComponent.
     */
    @NonNull
    public static FragmentFormSingleBinding inflate (@NonNull LayoutInflater inflater) {return inflate(inflater, DataBindingUtil.getDefaultComponent());}

    @Deprecated
    @NonNull
    public static FragmentFormSingleBinding inflate (@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the root to a
        // container. The cast throws ClassCastException if the binding created for this layout is
        // not this type.
        return ((FragmentFormSingleBinding)ViewDataBinding.inflateInternal(inflater, FormLayoutIds.fragment_form_single, null, false, component));
    }
}
