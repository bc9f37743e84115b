/*
 * Opens a remote file by URL: a worker thread reads only the response headers to learn the file
 * name, then hands control to a Handler that decides what to do. Image types are shown by passing
 * the URL to an image viewer activity, other types are opened from a local copy, and the copy is
 * downloaded first if it is missing. The progress dialog shown at the start is dismissed on every
 * path that ends, including header failures.
 */
package com.dk.mp.apps.oa.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dk.mp.apps.oa.activity.ShowImageActivity;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.core.util.FileUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.ProgressDialogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载类，默认存放在BASEPATH下面
 */
public class FileDownLoad {

	/**
	 * Local folder for downloaded files; the file path is built by plain string concatenation, so
	 * it must end with a separator.
	 */
	String BASEPATH = CoreConstants.DOWNLOADPATH;
	Context context;
	String url;
	String filename;
	String filepath;

	public FileDownLoad(Context con) {
		this.context = con;
	}

	/**
	 * 去服务器获取文件类型，判断是否存在本地，是则打开，否则下载
	 */
	public void openFile(final String url) {
		// Kept in a field because checkFile and download run later and read it from there.
		this.url = url;
		ProgressDialogUtil.getIntence(context).onLoading("");
		// The header request runs on a separate thread because network access cannot run on the
		// main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (!new File(BASEPATH).exists()) {
						new File(BASEPATH).mkdirs();
					}
					URL u = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					// Only the header is read; the body is never fetched on this connection.
					String c = conn.getHeaderField("Content-Disposition");
					conn.disconnect();
					// For a header like attachment; filename="a.doc" this yields a.doc; if the
					// header is absent or has no filename= part, the exception is caught below and
					// nothing opens.
					filename = c.split("filename=")[1].replace("\"", "");
					String type = FileUtil.getFileType(filename);
					// The same server file name always maps to the same local path, which is what
					// lets checkFile find an earlier download and skip fetching it again.
					filepath = BASEPATH + filename.hashCode() + "." + type;
					Logger.info("filename===" + filename);
					Message m = new Message();
					m.what = 1;
					m.obj = url;
					// Passes control to the handler so the file check and the activity start
					// happen on the handler's thread.
					handler.sendMessage(m);
				} catch (Exception e) {
					ProgressDialogUtil.getIntence(context).dismissDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Built with no Looper argument, so it runs messages on the thread that created this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					checkFile();
					break;
				default:
					break;
			}
		}
	};

	private void checkFile() {
		String type = FileUtil.getFileType(filename);
		// Only all-lowercase or all-uppercase image extensions match; a mixed case like "Jpg" goes
		// to the download branch.
		if (TextUtils.equals("jpg", type) || TextUtils.equals("jpeg", type)
				|| TextUtils.equals("png", type) || TextUtils.equals("gif", type) || TextUtils.equals("bmp", type)
				|| TextUtils.equals("JPG", type) || TextUtils.equals("JPEG", type)
				|| TextUtils.equals("PNG", type) || TextUtils.equals("GIF", type) || TextUtils.equals("BMP", type)) {
			Intent intent = new Intent(context, ShowImageActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
			ProgressDialogUtil.getIntence(context).dismissDialog();
		} else {
			// A file already at filepath is opened directly with no network request.
			if (new File(filepath).exists()) {
				context.startActivity(FileUtil.openFile(context, filepath));
				ProgressDialogUtil.getIntence(context).dismissDialog();
			} else {
				download();
			}
		}
	}

	private void download() {
		HttpUtils httpUtils = new HttpUtils();
		// Writes the body straight to filepath, so a successful download is reused by later calls.
		httpUtils.download(url, filepath, new RequestCallBack<File>() {
			@Override
			public void onFailure(HttpException e, String msg) {
				ProgressDialogUtil.getIntence(context).dismissDialog();
				MsgDialog.show(context, "打开文件失败");
				System.out.println("----------------" + msg);
				e.printStackTrace();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				canDownload = true;
				context.startActivity(FileUtil.openFile(context, filepath));
				ProgressDialogUtil.getIntence(context).dismissDialog();
			}
		});
	}

	static boolean canDownload = true;

}
