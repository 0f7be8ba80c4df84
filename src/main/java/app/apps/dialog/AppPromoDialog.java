/*
 * Shows an untitled dialog with a grid of promoted apps and three buttons: exit, watch and close.
 * The constructor builds everything at once. It sizes the window from the shared screen size in
 * AppUtils, reorders the given apps by priority, fills the grid through the inner adapter and
 * plays a short scroll preview. Tapping a grid cell opens that app's store page, and the three
 * buttons share one onClick. The context must be an Activity, since it is cast for measuring,
 * finishing and opening the store.
 */
package app.apps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.image.FadeInRequestListener;
import app.apps.model.AppInfo;
import app.log.AppUtils;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import pomcoongvideo.photoblender.pro.R;

public class AppPromoDialog extends Dialog implements View.OnClickListener{
	public GridView gridView;
	public List<AppInfo> apps;
	public Context context;
    public Button exitButton,closeButton,btWatch;
	public int activityForResult;

	
	
	public AppPromoDialog(Context context,Vector<AppInfo> apps,int activityForResult) {
		super(context);
		this.context           = context;
		this.apps              = apps;
		this.activityForResult = activityForResult;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exit_gridview);
		
		getWindow().setBackgroundDrawableResource(R.drawable.bg_border_black_clicked);
		
		exitButton = (Button) findViewById(R.id.bt_exit);
		btWatch = (Button) findViewById(R.id.bt_watch);
		closeButton = (Button) findViewById(R.id.bt_close);
		gridView = (GridView) findViewById(R.id.gv_listapp);
	
		exitButton.setOnClickListener(this);
		btWatch.setOnClickListener(this);
		closeButton    .setOnClickListener(this);
		
		// Measure the screen only once, on first use
		if (AppUtils.screenWidth == 0) {
			AppUtils.measureScreen(((Activity) this.context).getWindowManager());
		}
		int width = AppUtils.screenWidth;
		if (AppUtils.screenHeight == 0) {
			AppUtils.measureScreen(((Activity) this.context).getWindowManager());
		}
		int height = AppUtils.screenHeight;
		// Width is the shorter screen side less 100 px and height is two thirds of the longer
		// side, e.g. a 1080x1920 screen gives a 980x1280 window.
		getWindow().setLayout(width-100, height*2/3);
		
		if (this.apps.size() >0) {
			// Collections.sort is stable, so shuffling first randomizes the order among apps of
			// equal priority while lower priority values still come first, e.g. priorities 2,0,1
			// end as 0,1,2. Both calls reorder the caller's Vector itself, since the field holds
			// that same reference.
			Collections.shuffle(this.apps);
			Collections.sort(this.apps);
			gridView.setAdapter(new GridAdapter());

			scrollToEdges();
		} else {
			gridView.setVisibility(View.GONE);
		}
	
		
	}

	/**
	 * Scrolls to the last cell once the grid is laid out and back to the first 1200 ms later. It
	 * is only called with a non-empty list, so apps.size() - 1 is at least 0.
	 */
	public void scrollToEdges() {
		if (gridView == null) {
			return;
		}


		gridView.post(new Runnable() {
			@Override
			public void run() {
				gridView.smoothScrollToPosition(apps.size() - 1);
			}
		});

		gridView.postDelayed(new Runnable() {
			@Override
			public void run() {

				gridView.smoothScrollToPosition(0);
			}
		}, 1200);

	}

	public class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_pomcoongads_dialog_gridview, null);
			}
			
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo);
			ImageView ivOrder = (ImageView) convertView.findViewById(R.id.iv_order);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_comic_name);
			image.setTag(R.string.data, "ZOOM");

			final AppInfo app = apps.get(position);

			Glide.with(context)
					.load(app.iconUrl)
					.listener(new FadeInRequestListener(image))
					.into(image);

			// The first three cells get rank badges, and other cells clear the badge because a
			// recycled view may still show one.
			switch (position) {
				case 0:
					ivOrder.setImageResource(R.drawable.ic_1st);
					break;
				case 1:
					ivOrder.setImageResource(R.drawable.ic_2nd);
					break;
				case 2:
					ivOrder.setImageResource(R.drawable.ic_3rd);
					break;
				default:
					ivOrder.setImageBitmap(null);
					break;
			}
			
			tvName.setText(app.name);
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					AppUtils.openMarket((Activity) context,   app.packageName);
				}
				
			});

			return convertView;
		}
		
	}


	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Exit dismisses the dialog and also finishes the host Activity.
		if(id == exitButton.getId()) {
			dismiss();
			((Activity) context).finish();
		}

		if(id == btWatch.getId()) {
			// activityForResult is used as a string resource id, and its text is parsed as a URI
			// and opened with ACTION_VIEW.
			Uri uri = Uri.parse(context.getString(activityForResult));
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			context.startActivity(intent);
			dismiss();
		}

		if(id == closeButton.getId()) {
			dismiss();
		}
	}
}
