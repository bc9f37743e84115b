/*
 * Shows one notice, fetched by the id passed in the intent, and lets the user open its
 * attachments. getDetail runs the request, stores the parsed Notice in a field and posts codes 1
 * and 4 to the handler, which fills in the body text and then sizes and fills the attachment list.
 * Tapping an attachment runs filename on a worker thread, which checks the target path and posts
 * code 5 with the URL. The handler then calls download, which opens a file that is already there
 * or fetches it first. The shared filename field carries the checked path from the worker to that
 * handler step.
 */
package com.dk.mp.apps.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dk.mp.apps.notice.entity.Fujian;
import com.dk.mp.apps.notice.entity.Notice;
import com.dk.mp.apps.notice.http.NoticeHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.FileUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.ProgressDialogUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.dk.mp.core.view.textview.DetailView;
import com.dk.mp.framework.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

public class NoticeDetailActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private Notice notice;
	private DetailView content;
	private TextView name,time;
	private XListView listView;
	private ScrollView scrollView;
	private NoticeDetailAdapter nAdapter;
	private LinearLayout fjian;
	private Context mContext;
	private String id_2;
	private String filename;
	/**
	 * Every message, whatever its code, ends by hiding the progress dialog. Code 1 shows the body,
	 * 3 hides the scroll view, 4 builds the attachments, and 5 downloads msg.obj to the path held
	 * in filename.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				scrollView.setVisibility(View.VISIBLE);
				setContent();
				break;
			case 3:
				scrollView.setVisibility(View.GONE);
				break;
			case 4:
				if(notice.getFjs().size()>0){
					fjian.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams lp = fjian.getLayoutParams();
					// The height is a fixed 96 plus 120 per attachment, so 2 attachments give 336;
					// it is written into the layout params object the view already holds.
					int lpHeight = 96+120*notice.getFjs().size();
					Logger.info("lpHeight="+lpHeight);
					lp.height = lpHeight;
					// The adapter is built on the first load only; later loads swap its list and
					// redraw.
					if(nAdapter==null){
						nAdapter = new NoticeDetailAdapter(mContext, notice.getFjs());
						listView.setAdapter(nAdapter);
					}else{
						nAdapter.setList(notice.getFjs());
						nAdapter.notifyDataSetChanged();
					}
				}else{
					fjian.setVisibility(View.GONE);
				}
				break;
			case 5:
				String url = msg.obj.toString();
				download(url,filename);
				break;
			}
			hideProgressDialog();
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_newsnotice_detail);
		setTitle(R.string.notice_detail);
		mContext = this;
		findView();
		
		// The id is kept in a field so that onClick can repeat the same request.
		id_2 = getIntent().getStringExtra("id");
		if (DeviceUtil.checkNet2(mContext)) {
			showProgressDialog();
			getDetail(id_2);
		}else{
			setNoWorkNet();
		}
	}
	@SuppressLint("NewApi")
	private void findView(){
		scrollView = (ScrollView) findViewById(R.id.view);
		ImageView imglist = (ImageView) findViewById(R.id.imglist);
		imglist.setVisibility(View.GONE);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		content = (DetailView) findViewById(R.id.content);
		
		listView = (XListView) findViewById(R.id.listView);
		fjian = (LinearLayout) findViewById(R.id.fjian);
		// Pull loading is enabled but the header and footer are hidden, and the refresh and
		// load-more callbacks are empty, so the list only shows attachments.
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.hideFooter();
		listView.hideHeader();
	}
	/**
	 * 得到通知详情
	 */
	public void getDetail(String id) {
		// Message 1 is queued before 4, so the body text is set before the attachment list is
		// built; a null parse result shows the no-data view instead.
		HttpClientUtil.get("apps/notice/getDetail?idNotice=" + id, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				notice = NoticeHttpUtil.getDetail(responseInfo);
				if (notice != null) {
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(4);
				} else {
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showMessage(getString(R.string.data_fail));
				hideProgressDialog();
			}
		});
	}
	
	/**
	 * 
	 * 设置内容
	 */
	private void setContent(){
		if(notice!=null){
			if(StringUtils.isNotEmpty(notice.getContent())){
				content.setText(notice.getContent());
			}
		}
	}
	@Override
	public void onClick(View v) {
		getDetail(id_2);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Subtracting one maps list positions to attachments, on the basis that the list has a
		// header row at position 0.
		Fujian fj = notice.getFjs().get(position - 1);
		filename(fj.getFjUrl(),fj.getFjName());
		
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void stopLoad() {
		
	}
	@Override
	public void getList() {
		
	}
	public void filename(final String url, final String fname) {
		// The loading dialog shown here is closed on each exit path: a rejected path, an
		// exception, a file that already exists, or a download that succeeds or fails.
		ProgressDialogUtil.getIntence(mContext).onLoading("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The attachment name is appended to the download directory. A name such as
					// ../x resolves outside it, so the method returns here without setting
					// filename.
					String target = CoreConstants.DOWNLOADPATH + fname;
					if (!isInsideDownloadPath(target)) {
						ProgressDialogUtil.getIntence(mContext).dismissDialog();
						return;
					}
					// This field is written on the worker thread and read later by the handler
					// when it handles code 5.
					filename = target;
					Logger.info("filename===" + filename);
					Message msg = new Message();
					msg.what = 5;
					msg.obj = url;
					Logger.info("url===" + url);
					handler.sendMessage(msg);
				} catch (Exception e) {
				    ProgressDialogUtil.getIntence(mContext).dismissDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Compares canonical forms, so that .. segments and symbolic links are resolved first. The
	 * added separator stops a sibling from matching: with a base of /a/dl, the path /a/dl2/f fails
	 * because the prefix checked is /a/dl/. An IOException from this check is caught by the
	 * caller, which closes the dialog.
	 */
	private static boolean isInsideDownloadPath(String path) throws IOException {
		String base = new File(CoreConstants.DOWNLOADPATH).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}
	private void download(String url, String path) {
		HttpUtils http = new HttpUtils();
		Logger.info("path===" + path);
		// A file already at the path is opened directly without a new request, so tapping the same
		// attachment again reuses the earlier download.
		if (new File(path).exists()) {
			Logger.info(path + "exists============   ");
			mContext.startActivity(FileUtil.openFile(mContext, path));
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
		} else {
			// On success the file at path is opened through the intent that FileUtil builds; on
			// failure only the dialog closes and a line is logged.
			http.download(url, path, true, false,
					new RequestCallBack<File>() {
						@Override
						public void onStart() {
							Logger.info("conn...");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.info(current + "/" + total);
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							ProgressDialogUtil.getIntence(mContext).dismissDialog();
							Logger.info("下载成功");
							mContext.startActivity(FileUtil.openFile(mContext, path));
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							ProgressDialogUtil.getIntence(mContext).dismissDialog();
							Logger.info("下载失败");
						}
					});
		}
	}
}
