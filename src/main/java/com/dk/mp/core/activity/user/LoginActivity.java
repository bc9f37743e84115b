/*
 * Runs the login screen. It prefills the form from the stored login and posts the user id and
 * Base64-encoded password to the "login" endpoint. A response whose jsonp.code is 200 is stored
 * under "user_info", and ChangeList merges newly granted apps into each category's saved order. It
 * then sends refresh broadcasts and finishes through loginSuccess. Any other code, a parse error
 * or an HTTP failure hides the progress dialog and shows a message, and the screen stays open.
 */
package com.dk.mp.core.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.app.App;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.PushUtil;
import com.dk.mp.core.util.encrypt.Base64Utils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.edittext.SearchEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyActivity {
	private Context context = this;
	private CoreSharedPreferencesHelper helper;
	private SearchEditText uid, psw;
	private Button ok;
	private LoginMsg loginMsg;
	private TextView showPwsText;
	/**
	 * True while the password field is in its revealed state; each tap on showPwsText flips it and
	 * swaps the field's input type and label.
	 */
	private boolean flag=false;
	private Gson gson = new Gson();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_login);
		helper = new CoreSharedPreferencesHelper(this);
		setTitle(R.string.login);
		findView();
	}

	private void findView() {
		uid = (SearchEditText) findViewById(R.id.uid);
		psw = (SearchEditText) findViewById(R.id.psw);
		ok = (Button) findViewById(R.id.ok);
		showPwsText=(TextView) findViewById(R.id.showPwsText);
		// A previously saved login fills both fields, so a returning user can log in with one tap.
		loginMsg = helper.getLoginMsg();
		if(loginMsg!=null){
			uid.setText(loginMsg.getUid());
			psw.setText(loginMsg.getPsw());
		}
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Login is attempted only when DeviceUtil.checkNet returns true; otherwise the
				// click does nothing further here.
				if (DeviceUtil.checkNet(LoginActivity.this)) {
					String userId = uid.getText().toString().trim();
					String pass = psw.getText().toString().trim();
					// The empty check uses trimmed text, but login() sends the untrimmed field
					// values.
					if (userId.length() == 0 || pass.length() == 0) {
						showMessage(R.string.nullInputLabel);
					} else {
						login();
					}
				}
			}
		});
		
		showPwsText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reveal and hide are paired states: the input type and the button label must
				// change together or the label will describe the wrong state.
				if(flag){
					flag=false;
					psw.setInputType(0x81);
					
					showPwsText.setText("显示密码");
				}else{
					flag=true;
					psw.setInputType(0x90);
					
					showPwsText.setText("隐藏密码");
				}
				
			}
		});
	}

	private void login() {
		showProgressDialog("正在登录中...");
		Map<String, String> map = new HashMap<>();
		map.put("userId", uid.getText().toString());
		// Commas are removed before encoding, so a password "a,b" is sent as the Base64 of "ab";
		// loginSuccess still stores the raw text with the comma.
		map.put("password", Base64Utils.getBase64(psw.getText().toString().replace(",", "")));
		HttpClientUtil.post("login", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json =  HttpClientUtil.getJSONObject(responseInfo);
					// A body without "jsonp" or "code" throws a JSONException, which lands in the
					// catch below and reports a failed login.
					if (json.getJSONObject("jsonp").getInt("code") == 200) {
						// ChangeList reads the new app list from this response and updates the
						// per-user sort orders before anything else reacts to the refresh
						// broadcast.
						ChangeList(json);
						helper.setValue("user_info", json.toString());
						BroadcastUtil.sendBroadcast(context, "action.refreshApp");
						loginSuccess();
					} else {
						hideProgressDialog();
						showMessage(context.getResources().getString(R.string.login_error));
					}

				} catch (Exception e) {
					e.printStackTrace();
					hideProgressDialog();
					showMessage("登录失败");
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgressDialog();
				showMessage("登录失败");
			}
		});
	}

	private void loginSuccess() {
		// Credentials are saved only after a successful response, so a failed attempt never
		// replaces the stored login.
		helper.setLoginMsg(uid.getText().toString(), psw.getText().toString());
		new PushUtil(context).setTag();
		BroadcastUtil.sendBroadcast(context, "user");
		BroadcastUtil.sendBroadcast(context, "apps");
		finish();
	}

/**
 * Collects the distinct nameCat values in first-seen order. For each category that has a non-empty
 * "oldapp" snapshot for this user, it puts every app in that category whose id is absent from the
 * snapshot at the front of the user's saved sortlist. Example: snapshot ids [a,b], new ids
 * [a,b,c], and saved order [b,a,addapps] become [c,b,a,addapps].
 */
private void ChangeList(JSONObject json) {
		List<String> names = new ArrayList<>();
		try {
			JSONArray array = json.getJSONObject("jsonp").getJSONObject("data").getJSONArray("apps");
			Logger.info(array.toString());
			for (int i = 0; i < array.length(); i++) {
				JSONObject js = array.getJSONObject(i);
				boolean flag = true;
				// Linear search over the names seen so far keeps the category list free of
				// duplicates.
				for (String identity : names) {
					if (js.getString("nameCat").equals(identity)) {
						flag = false;
						break;
					}
				}
				if (flag) {
					names.add(js.getString("nameCat"));
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		for (String identity : names) {
			try {
				String oldstr = helper.getValue(uid.getText().toString() + "oldapp" + identity);
				// Categories with no snapshot are skipped, so their saved order is left untouched.
				if (oldstr != null && !oldstr.equals("")) {
					String newstr = json.getJSONObject("jsonp").getJSONObject("data").getJSONArray("apps").toString();
					List<App> oldlist =gson.fromJson(oldstr,new TypeToken<ArrayList<App>>() {}.getType());
					List<App> newlist = gson.fromJson(newstr, new TypeToken<ArrayList<App>> () {}.getType());
					for (App app : newlist) {
						if (app.getNameCat().equals(identity)) {
							boolean flag = true;
							for (App app1 : oldlist) {
								if (app.getId().equals(app1.getId())) {
									flag = false;
									break;
								}
							}
							if (flag) {
								String sortstr = helper.getValue(uid.getText().toString() + "sortlist" + app.getNameCat());
								List<App> sortlist =gson.fromJson(sortstr,new TypeToken<ArrayList<App>>() {}.getType());
								sortlist.add(0, app);
								helper.setValue(uid.getText().toString() + "sortlist" + app.getNameCat(),
										gson.toJson(sortlist));
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Stores the full response as "user_info"; onSuccess writes the same value again right
		// after this returns.
		helper.setValue("user_info", json.toString());
		
	}
}
