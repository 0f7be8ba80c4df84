/*
 * Shows a list of apps parsed from a saved response, each row with a Glide-loaded icon and a name,
 * and a tap on a row opens that app's store page. onCreate fills adItems through AppUtils,
 * shuffles and sorts them, then attaches ListAdsAdapter, which reads the same vector for its count
 * and its rows. An optional int extra replaces the header icon.
 */
package jalvovo.library.ad.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.image.FadeInRequestListener;
import app.apps.model.AppInfo;
import app.log.AppUtils;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.Vector;

import pomcoongvideo.photoblender.pro.R;

public class JalvoVoListAdsActivity extends Activity {
    public ListAdsAdapter adapter;
    public ListView listView;
    /**
     * Filled in onCreate by AppUtils.parseApps and read by the adapter for both the row count and
     * each row's data.
     */
    public Vector<AppInfo> adItems = new Vector<>();

    @Override
    public void finish() {
        super.finish();
    }

    public class ListAdsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adItems.size();
        }

        @Override
        public Object getItem(int i) {
            return adItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when the ListView has no recycled view to hand back, and a
            // reused view keeps its old contents, so the tag, image, text and listener below are
            // set again on every call.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_pomcoongads_horizontal, null);

            final ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo);
            image.setTag(R.string.data, "ZOOM");

            final TextView textView = (TextView) convertView.findViewById(R.id.tv_comic_name);

            final AppInfo app = adItems.get(position);
            // Loads the app icon into the image view
            Glide.with(JalvoVoListAdsActivity.this).load(app.iconUrl).listener(new FadeInRequestListener(image)).into(image);
            textView.setText(app.name);

            // A new listener is set on each bind so a recycled row opens the store page for the
            // app now at its position. The cast needs the list to sit in an Activity context.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openMarket((Activity) parent.getContext(), app.packageName);
                }
            });

            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pomcoongads);
        // -999 is the value returned when the extra is absent, and in that case the layout's own
        // icon stays.
        int iconResId = getIntent().getIntExtra(getString(R.string.api_jalvovo_app_icon), -999);
        if(iconResId != -999) {
            ((ImageView) findViewById(R.id.iv_icon_launcher)).setImageResource(iconResId);
        }
        listView = (ListView) findViewById(R.id.lv_list_apps);
        adapter = new ListAdsAdapter();
        AppUtils.parseApps(this, AppUtils.getSavedResponse(this), adItems);
        Log.e(this.getClass().toString(), "Size of list apps = " + adItems.size());
        if(adItems.size() > 0) {
            // Collections.sort is stable, so shuffling first gives items that compare equal a
            // random relative order on each launch. The sort needs AppInfo to be Comparable.
            Collections.shuffle(adItems);
            Collections.sort(adItems);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
