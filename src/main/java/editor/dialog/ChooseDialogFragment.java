/*
 * A source picker with camera and gallery buttons that reports the choice to the host context. The
 * host must implement ChooseDialogListener. Each button checks the external storage read
 * permission first: if it is denied the button asks for it, and otherwise it calls the matching
 * listener method. The dialog is cancelled on either path.
 */
package editor.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pomcoongvideo.photoblender.pro.R;

public class ChooseDialogFragment extends DialogFragment implements View.OnClickListener {

    public Button cameraButton;
    public Button galleryButton;
    public ChooseDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context does not implement ChooseDialogListener.
        listener = (ChooseDialogListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose, container);
        cameraButton = view.findViewById(R.id.btn_camera);
        galleryButton = view.findViewById(R.id.btn_gallery);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        // requireDialog() throws if the dialog does not exist yet. A transparent window background
        // leaves only the layout's own drawing visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // When the permission is denied, only the request is made and the listener is not
                // called. The user must press the button again after granting it.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 66);
                else
                    listener.onCameraChosen();
                // Runs on both branches, so the dialog closes even while a permission request is
                // pending. cancel() also notifies any cancel listener before dismissing.
                requireDialog().cancel();
                break;
            case R.id.btn_gallery:
                // This request code differs from the camera's, so the permission result can tell
                // which button asked.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 33);
                else
                    listener.onGalleryChosen();
                requireDialog().cancel();
                break;
        }
    }

    /**
     * Implemented by the host activity and reached through the cast in onAttach.
     */
    public interface ChooseDialogListener {
        void onCameraChosen();
        void onGalleryChosen();
    }
}
