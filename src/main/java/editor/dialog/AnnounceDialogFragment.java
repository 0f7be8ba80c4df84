/*
 * A dialog fragment that only inflates the dialog_announce layout.
 */
package editor.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pomcoongvideo.photoblender.pro.R;

public class AnnounceDialogFragment extends DialogFragment {
    /**
     * The fragment framework needs an empty public constructor to recreate the dialog after a
     * configuration change or process restart.
     */
    public AnnounceDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework adds the view itself.
        return inflater.inflate(R.layout.dialog_announce, container, false);
    }
}
