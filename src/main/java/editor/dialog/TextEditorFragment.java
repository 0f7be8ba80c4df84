/*
 * A full-screen text editor dialog. It loads the static currentColor and currentTypeface into its
 * text box, and the Ok listener reports the result to the host's FontListener. Arguments choose
 * that listener: UpdateTextListener when text, color and type are given, CreateTextListener
 * otherwise. Fonts open in a child fragment tagged "type face" through OpenTypefaceListener. While
 * that child is attached and not being removed, the cancel, Ok and back actions remove it instead
 * of closing the dialog. onCreateView wires the widgets, and onViewCreated then builds
 * typefaceFragment and picks the Ok handler.
 */
package editor.dialog;

import androidx.fragment.app.DialogFragment;
import colorpicker.ColorPickerDialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eraser.segmentation.ImageUtils;
import l.a.c.listener.FontListener;
import app.ui.adapter.ColorAdapter;
import app.ui.adapter.FontAdapter;
import app.ui.editor.fragments.TypefaceFragment;
import app.ui.util.FontRegistry;

import pomcoongvideo.photoblender.pro.R;

/**
 * {@link TextEditorFragment} edits the given text when arguments are set,
 * otherwise creates new text via {@link FontListener}
 */
public class TextEditorFragment extends DialogFragment implements ColorAdapter.ColorListener {

    /**
     * Set in onAttach from the host context and used by the Ok listeners.
     */
    public FontListener callback;
    public EditText inputText;
    public Button cancelButton;
    public Button fontButton;
    public Button okButton;
    public Button colorButton;
    public RecyclerView colorList;
    public ImageView colorPreview;
    public FrameLayout typefaceContainer;
    public TypefaceFragment typefaceFragment;
    public ColorAdapter colorAdapter;
    public LinearLayout colorPanel;
    /**
     * Static, so the last typeface and color outlive a single dialog and seed the next one. The
     * defaults are monospace and black.
     */
    public static Typeface currentTypeface = Typeface.MONOSPACE;
    public static int currentColor = Color.BLACK;

    /**
     * Takes the exit path when the "type face" fragment is absent or being removed; otherwise
     * showTypefaceFragment runs instead.
     */
    public void dismissOrPopTypeface() {
        // The lookup happens twice. The null check runs first, so isRemoving is only called on a
        // fragment that exists.
        if (getChildFragmentManager().findFragmentByTag("type face") == null || getChildFragmentManager().findFragmentByTag("type face").isRemoving())
            dismiss();
        else
            showTypefaceFragment();
    }

    public final void showTypefaceFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        // Despite its name, this removes typefaceFragment. The transaction is not added to the
        // back stack, so nothing can pop it back in.
        transaction.remove(typefaceFragment);
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context does not implement FontListener.
        callback = (FontListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edittext, container, false);

        // Get the widgets reference from XML layout
        inputText = view.findViewById(R.id.edit_text);
        okButton = view.findViewById(R.id.text_ok);
        cancelButton = view.findViewById(R.id.text_cancel);
        fontButton = view.findViewById(R.id.btn_font);
        colorList = view.findViewById(R.id.rcl_color);
        colorButton = view.findViewById(R.id.btn_color);
        typefaceContainer = view.findViewById(R.id.layout_typeface);
        colorPreview = view.findViewById(R.id.img_color);
        colorPanel = view.findViewById(R.id.layout_color);
        // The preview square is maxWidth / 11 and the typeface container maxHeight / 3; for
        // example 98 px and 640 px on a 1080 by 1920 screen.
        colorPreview.getLayoutParams().width = ImageUtils.maxWidth / 11;
        colorPreview.getLayoutParams().height = ImageUtils.maxWidth / 11;
        typefaceContainer.getLayoutParams().height = ImageUtils.maxHeight / 3;

        // Focus here works together with SOFT_INPUT_STATE_VISIBLE below to bring the keyboard up
        // when the dialog opens.
        inputText.requestFocus();
        // Set current typeface and color value to text editor when started
        inputText.setTextColor(currentColor);
        inputText.setTypeface(currentTypeface);

        inputText.setOnClickListener(new TextClickListener(this));

        fontButton.setOnClickListener(new OpenTypefaceListener(this));

        cancelButton.setOnClickListener(new BackClickListener(this));

        colorButton.setOnClickListener(new ColorPanelToggleListener(this));

        Context context = requireContext();
        ColorPickerDialog.OnColorChangedListener listener = new ColorChangeListener(this);
        // The picker always starts at black, not at currentColor.
        ColorPickerDialog colorDialog = new ColorPickerDialog(context, Color.BLACK);
        colorDialog.listener = listener;
        colorPreview.setOnClickListener(new ColorPickerOpener(colorDialog));

        colorAdapter = new ColorAdapter();
        colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        // The adapter calls back to onColorSelected because this fragment implements
        // ColorAdapter.ColorListener.
        colorAdapter.primaryMode = true;
        colorAdapter.listener = this;

        // The dialog window resizes above the keyboard so the color and font controls stay
        // visible.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onColorSelected(int color) {
        // The incoming value is a color resource id, resolved here to ARGB. currentColor therefore
        // holds a real color, the same kind ColorChangeListener stores.
        color = requireContext().getColor(color);
        currentColor = color;
        inputText.setTextColor(color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created here, before any click can reach OpenTypefaceListener or showTypefaceFragment,
        // which both use this instance.
        typefaceFragment = new TypefaceFragment();
        Bundle arguments = getArguments();
        // Edit the given text if arguments not null
        if (arguments != null) {
            String text = arguments.getString("text");
            // Without a "color" key, getInt returns 0.
            currentColor = arguments.getInt("color");
            // primarySelection ends at the index of the matching swatch, or -1 when none matches.
            // With colors [A, B] and currentColor B, i = 0 sets -1 and i = 1 sets 1 and stops. An
            // empty list leaves it unchanged.
            for (int i = 0; i < FontRegistry.colors.size(); i++) {
                int color = requireContext().getResources().getColor(FontRegistry.colors.get(i));
                if (currentColor == color) {
                    ColorAdapter.primarySelection = i;
                    break;
                }
                ColorAdapter.primarySelection = -1;
            }
            int typefaceIndex = arguments.getInt("type");
            // The "type" argument indexes FontRegistry.typefaces and throws when out of range.
            // Without a "type" key, getInt returns 0, the first font.
            currentTypeface = FontRegistry.typefaces.get(typefaceIndex);
            FontAdapter.selectedFont = typefaceIndex;
            inputText.setText(text);
            inputText.setTextColor(currentColor);
            inputText.setTypeface(currentTypeface);
            // Puts the cursor after the last character. It throws if the "text" argument is
            // missing, because text is then null.
            inputText.setSelection(text.length());
            okButton.setOnClickListener(new UpdateTextListener(this));
        } else {
            // Otherwise new text is created when user clicks Ok button
            okButton.setOnClickListener(new CreateTextListener(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Normal style with a translucent, untitled theme
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // The host window pans, while the dialog window itself resizes as set in onCreateView.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // An anonymous Dialog subclass, so the back key can consult this fragment's child
        // fragments.
        return new Dialog(requireActivity(), getTheme()) {
            // Back closes the typeface panel first while it is shown
            @Override
            public void onBackPressed() {
                // Same test as dismissOrPopTypeface: the dialog takes its normal back action only
                // when no typeface panel is attached, or when the panel is already being removed.
                if (getChildFragmentManager().findFragmentByTag("type face") == null || getChildFragmentManager().findFragmentByTag("type face").isRemoving())
                    super.onBackPressed();
                else showTypefaceFragment();
            }
        };
    }
}
