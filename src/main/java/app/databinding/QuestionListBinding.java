/*
 * Holds an included app bar binding and a ListView for the question list layout, and offers static
 * inflate methods. inflate fetches the default DataBindingComponent from DataBindingUtil and
 * delegates to inflateWithComponent. inflateWithComponent inflates R.layout.question_list through
 * ViewDataBinding.inflateInternal and returns the binding created for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public abstract class QuestionListBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final ListView questionList;

    protected QuestionListBinding(
        Object bindingComponent, View root, int localFieldCount, AppBarBinding appBar,
        ListView questionList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.questionList = questionList;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters, and the inflated view is
     * not added to it.
     */
    @NonNull
    public static QuestionListBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
    ) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuestionListBinding inflateWithComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component
    ) {
        // inflateInternal's generic return type lets the result come back as QuestionListBinding
        // without an explicit cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.question_list, root, attachToRoot, component);
    }
}
