package androidx.fragment.app;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * A DialogFragment that tells one listener when its dialog is dismissed, so the sub-window queue
 * can show the next window.
 */
public class DelegateDialogFragment extends DialogFragment {
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
