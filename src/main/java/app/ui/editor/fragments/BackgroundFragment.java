/*
 * Clicks on the three buttons wired in initViews all arrive at onClick, which branches on view id.
 * The gallery button goes through a storage permission check to the system image picker, and the
 * other two are delegated to the host activity through the SelectionListener cast in onAttach.
 */
package app.ui.editor.fragments;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import l.a.c.listener.SelectionListener;
import l.a.c.theme.BaseFragment;

import pomcoongvideo.photoblender.pro.R;

/**
 * Offers three background sources: gallery image, themed backgrounds or the colour panel.
 */
public class BackgroundFragment extends BaseFragment
{
    public SelectionListener listener;
    public Button galleryButton;
    public Button availableButton;
    public Button colorButton;

    public BackgroundFragment()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_background;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement SelectionListener, or attaching fails with ClassCastException.
        this.listener = (SelectionListener) context;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txt_gallery:
                // ask for storage access first, otherwise pick an image from the gallery
                if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == -1)
                {
                    // -1 is PERMISSION_DENIED; request code 44 is what the permission callback
                    // receives, and this click does not go on to open the picker.
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 44);
                } else
                {
                    Intent i = new Intent("android.intent.action.PICK");
                    i.setType("image/*");
                    // Started from the fragment, so the chosen image comes back to this fragment's
                    // onActivityResult with request code 55.
                    this.startActivityForResult(i, 55);
                }
                break;
            case R.id.txt_available:
                this.listener.openAvailableBackgrounds();
                break;
            case R.id.txt_color:
                this.listener.openColorPanel();
                break;
        }

    }

    @Override
    public void initViews()
    {
        this.galleryButton = this.rootView.findViewById(R.id.txt_gallery);
        this.availableButton = this.rootView.findViewById(R.id.txt_available);
        this.colorButton = this.rootView.findViewById(R.id.txt_color);
        // All three buttons share this fragment as listener, so the switch on view id in onClick
        // is the single dispatch point.
        this.galleryButton.setOnClickListener(this);
        this.availableButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
    }
}
