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

    /**
     * Shows the dialog; once the host has saved its state the fragment is added allowing state
     * loss instead of throwing. Nothing is shown for a destroyed manager.
     */
    public void safeShow(FragmentManager manager, String tag) {
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }
}
