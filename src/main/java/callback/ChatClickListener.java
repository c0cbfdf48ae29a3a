package callback;

import android.view.View;

/**
 * The click listener that data binding generates for a listener expression: a click is passed on
 * to the binding with the source id that the binding gave this listener.
 */
public final class ChatClickListener implements View.OnClickListener {
  final ChatClickHandler mListener;
  final int mSourceId;

  public ChatClickListener(ChatClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface ChatClickHandler {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
