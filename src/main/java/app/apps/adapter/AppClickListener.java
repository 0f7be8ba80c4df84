/*
 * Click handler for one app row that opens that app's store page through AppUtils.openMarket,
 * casting the adapter's context to Activity.
 */
package app.apps.adapter;

import android.app.Activity;
import android.view.View;

import app.apps.model.AppInfo;
import app.log.AppUtils;

public class AppClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppInfo item;

    public AppClickListener(AppListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openMarket((Activity) adapter.context,item.packageName);
    }
}
