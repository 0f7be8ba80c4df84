/*
 * Base fragment that inflates getLayoutId's layout into rootView, without attaching it to the
 * container, then calls initViews. Subclasses can find their views through rootView before the
 * view is returned.
 */
package l.a.c.theme;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initViews();

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

}
