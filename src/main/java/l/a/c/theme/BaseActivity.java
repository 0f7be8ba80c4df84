/*
 * Base activity that, on creation, sets the layout from getLayoutId and then calls initViews,
 * bindListeners and loadData in that order. Views therefore exist before listeners are bound and
 * data is loaded.
 */
package l.a.c.theme;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindListeners();

    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        bindListeners();
        loadData();
    }
}
