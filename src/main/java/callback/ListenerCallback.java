package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text-changed listener that data binding generates for a listener expression: each change is
 * passed on to the binding with the source id that the binding gave this listener.
 */
public final class ListenerCallback implements TextViewBindingAdapter.OnTextChanged {
  final CallbackListener mListener;
  final int mSourceId;

  public ListenerCallback(CallbackListener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onTextChanged(CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2,
      int callbackArg_3) {
    mListener._internalCallbackOnTextChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2,
        callbackArg_3);
  }

  public interface CallbackListener {
    void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0,
        int callbackArg_1, int callbackArg_2, int callbackArg_3);
  }
}
