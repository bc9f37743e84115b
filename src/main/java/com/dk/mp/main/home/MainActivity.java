/*
 * Builds the home screen: a strip of news slides on top and one section per app kind below it,
 * each a DragGridView whose order and app list are saved to preferences whenever its adapter
 * reports a change. onCreate must set helper and kinds before the first initApps, which reads
 * both; an "apps" broadcast, registered after that first build and released in onDestroy, rebuilds
 * every section. Slides come from the server when the device has network, and from the
 * SlideDBHelper cache when it is offline or when the request or its parsing fails.
 */
package com.dk.mp.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.user.LoginActivity;
import com.dk.mp.core.app.AddAppActivity;
import com.dk.mp.core.app.App;
import com.dk.mp.core.app.AppManager;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.VersionUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.gridview.DragAdapter;
import com.dk.mp.core.view.gridview.DragGridView;
import com.dk.mp.main.home.db.SlideDBHelper;
import com.dk.mp.main.home.entity.SlideNews;
import com.dk.mp.main.message.MessageActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页：新闻幻灯片，按类别排列的应用（可拖动排序、删除），登录入口。
 */
public class MainActivity extends MyActivity {
	/**
	 * Request code for AddAppActivity; onActivityResult acts on it only together with result code
	 * -99.
	 */
	private static final int ADD_APP = 1;
	private CoreSharedPreferencesHelper helper;
	private LinearLayout kinds;
	private final Gson gson = new Gson();
	/**
	 * Rebuilds the login label and every kind section when an "apps" broadcast arrives.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initApps();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_main);
		setTitle(R.string.app_name);
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		findViewById(R.id.message_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MessageActivity.class));
			}
		});
		helper = new CoreSharedPreferencesHelper(this);
		kinds = (LinearLayout) findViewById(R.id.my_app);
		initApps();
		getSlides();
		BroadcastUtil.registerReceiver(this, receiver, "apps");
		VersionUtil.checkVersion(this, false);
	}

	@Override
	protected void onDestroy() {
		BroadcastUtil.unregisterReceiver(this, receiver);
		super.onDestroy();
	}

	private void initApps() {
		// The top-right text shows the logged-in uid, or the login string when no login is stored;
		// either way, tapping it opens LoginActivity.
		setRightText(helper.getLoginMsg() == null ? getString(R.string.login) : helper.getLoginMsg().getUid(), Color.WHITE,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this, LoginActivity.class));
					}
				});
		kinds.removeAllViews();
		for (String kind : AppManager.getAppKinds(this)) {
			View view = getLayoutInflater().inflate(R.layout.mp_main_item, kinds, false);
			showKind(view, kind);
			kinds.addView(view);
		}
	}

	/** 显示一个类别的应用 */
	private void showKind(View view, final String kind) {
		((TextView) view.findViewById(R.id.kindname)).setText(kind);
		ImageView arrow = (ImageView) view.findViewById(R.id.showall);
		// Tagging the arrow with its kind lets onActivityResult find this section again by kind.
		arrow.setTag(kind);
		final DragGridView grid = (DragGridView) view.findViewById(R.id.my_grid);
		final List<App> apps = AppManager.getMyAppList(this, kind);
		// The arrow appears only with more than four apps: five apps show it, and exactly four
		// hide it.
		arrow.setVisibility(apps.size() > 4 ? View.VISIBLE : View.INVISIBLE);
		final DragAdapter adapter = new DragAdapter(this, apps, kind);
		grid.setAdapter(adapter);
		// 排序、删除后保存顺序，以及当时的全部应用(登录时据此找出新增的应用)
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Keys are prefixed by the uid, which is empty when logged out, so each user keeps
				// separate orderings; for example, uid s01 and kind A give s01sortlistA and
				// s01oldappA.
				String uid = helper.getLoginMsg() == null ? "" : helper.getLoginMsg().getUid();
				helper.setValue(uid + "sortlist" + kind, gson.toJson(apps));
				helper.setValue(uid + "oldapp" + kind, gson.toJson(AppManager.getMyAppList(MainActivity.this)));
			}
		});
		arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the collapsed grid and the full grid; notifying the adapter
				// redraws it and also fires the saving observer above.
				adapter.setShowAll(!adapter.isShowAll());
				adapter.notifyDataSetChanged();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// While the adapter refuses clicks, a tap only resets the drag positions to -1 and
				// -2, re-enables clicks and redraws; it opens nothing.
				if (!adapter.isCanClick()) {
					grid.setStartDragPosition(-1);
					grid.setEndDragPosition(-2);
					adapter.setCanClick(true);
					adapter.notifyDataSetChanged();
					return;
				}
				App app = adapter.getItem(position);
				// The addapps entry opens AddAppActivity for this kind; otherwise an app with a
				// url opens in HttpWebActivity, and the rest are started by action, limited to
				// this app's own package.
				if ("addapps".equals(app.getId())) {
					startActivityForResult(new Intent(MainActivity.this, AddAppActivity.class).putExtra("kind", kind), ADD_APP);
				} else if (StringUtils.isNotEmpty(app.getUrl())) {
					startActivity(new Intent(MainActivity.this, HttpWebActivity.class).putExtra("title", app.getName())
							.putExtra("url", app.getUrl()));
				} else {
					startActivity(new Intent(app.getAction()).setPackage(getPackageName()).putExtra("title", app.getName()));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the -99 result refreshes a section, and that result must carry the kind extra.
		if (requestCode == ADD_APP && resultCode == -99) {
			String kind = data.getStringExtra("kind");
			// Climbs two parents from the arrow tagged with this kind and refills that view with
			// showKind, which reloads only this kind's apps.
			showKind((View) kinds.findViewWithTag(kind).getParent().getParent(), kind);
		}
	}

	/** 新闻幻灯片：有网络时取服务器的并缓存，否则显示缓存 */
	private void getSlides() {
		// When offline, the cached slides are shown and no request is made.
		if (!DeviceUtil.checkNet2(this)) {
			showSlides(new SlideDBHelper(this).getSlideImageList());
			return;
		}
		HttpClientUtil.post("apps/xxxw/slide", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<SlideNews> list = new ArrayList<SlideNews>();
				try {
					// Each entry of data must carry id, title, url and image; a missing key throws
					// and falls through to the cached slides, so the cache is replaced only after
					// the whole array parses.
					JSONArray array = HttpClientUtil.getJSONObject(responseInfo).getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						SlideNews slide = new SlideNews();
						slide.setIdSlide(item.getString("id"));
						slide.setTitle(item.getString("title"));
						// The slide's url is kept in content, which showSlides later opens.
						slide.setContent(item.getString("url"));
						slide.setImage(item.getString("image"));
						list.add(slide);
					}
					new SlideDBHelper(MainActivity.this).insertTable(list);
					showSlides(list);
				} catch (Exception e) {
					// Reuses the failure path so that a bad response shows the cache, just as a
					// network error does.
					onFailure(null, null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showSlides(new SlideDBHelper(MainActivity.this).getSlideImageList());
			}
		});
	}

	private void showSlides(List<SlideNews> list) {
		LinearLayout slides = (LinearLayout) findViewById(R.id.slide_layout);
		slides.removeAllViews();
		for (final SlideNews slide : list) {
			View view = getLayoutInflater().inflate(R.layout.mp_main_header, slides, false);
			((TextView) view.findViewById(R.id.infotitle)).setText(slide.getTitle());
			ImageLoader.getInstance().displayImage(HttpClientUtil.getUrl(slide.getImage()), (ImageView) view.findViewById(R.id.img));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, HttpWebActivity.class).putExtra("title", slide.getTitle())
							.putExtra("url", HttpClientUtil.getUrl(slide.getContent())));
				}
			});
			slides.addView(view);
		}
	}
}
