/*
 * List adapter for News rows. Each app_news_item row shows the title, the publish time and an icon
 * image, and the three views are cached in a holder on the row's tag so recycled rows skip the
 * lookups.
 */
package com.dk.mp.apps.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.news.entity.News;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新闻列表：标题、时间和图片
 */
public class NewsAdapter extends BaseAdapter {
	private final Context context;
	private List<News> list;

	public NewsAdapter(Context context, List<News> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the reference only; call notifyDataSetChanged afterwards.
	 */
	public void setList(List<News> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public News getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_news_item, parent, false);
			mv = new MyView();
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.time = (TextView) convertView.findViewById(R.id.time);
			mv.img_news = (ImageView) convertView.findViewById(R.id.img_news);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		News news = list.get(position);
		mv.name.setText(news.getName());
		mv.time.setText(news.getPublishTime());
		// HttpClientUtil.getUrl turns the icon path into a full address, and the image loads
		// asynchronously. The request is made on every bind, so a recycled row gets the current
		// item's image.
		ImageLoader.getInstance().displayImage(HttpClientUtil.getUrl(news.getIcon()), mv.img_news);
		return convertView;
	}

	private class MyView {
		private TextView name;
		private TextView time;
		private ImageView img_news;
	}
}
