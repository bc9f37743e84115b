/*
 * Builds app and category lists from the login response stored under "user_info", each with a
 * fallback when that value is absent or unparsable. The category-aware getMyAppList also
 * reconciles the saved per-category display order with the current apps. It refreshes each saved
 * entry from the current data, drops entries that no longer exist, persists the result, and
 * appends an "addapps" tile while some apps are still hidden. AddAppActivity writes to the same
 * sortlist keys, so the key scheme here must stay in step with it.
 */
package com.dk.mp.core.app;

import android.content.Context;

import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppManager {
	/**
	 * Keeps only the first occurrence of each id, in response order. When nothing was read, it
	 * returns two fallback apps that have no id or category set.
	 */
	public static List<App> getMyAppList(Context context) {
		List<App> list = new ArrayList<>();
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
		String str = helper.getValue("user_info");
		Logger.info("用户信息:" +str);
		
		if (str != null) {
			try {
				JSONObject s = new JSONObject(str);
				if (s != null) {
					JSONObject json = s.getJSONObject("jsonp");
					if (json.getInt("code") == 200) {
						JSONArray array = json.getJSONObject("data").getJSONArray("apps");
						Logger.info(array.toString());
						List<String> ids = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							if (!ids.contains(js.getString("id"))) {
								ids.add(js.getString("id"));
								App app = new App();
								app.setId(js.getString("id"));
								app.setName(js.getString("name"));
								app.setIdCat(js.getString("idCat"));
								app.setAction(js.getString("action"));
								app.setIcon(js.getString("icon"));
								app.setUrl(js.getString("url"));
								app.setPackageName(js.getString("packageName"));
								list.add(app);
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (list.size() == 0) {
			App app = new App();
			app.setName("学校新闻");
			app.setAction("xxxw");
			app.setIcon("icon_xxxw");
			list.add(app);
			App app2 = new App();
			app2.setName("通知公告");
			app2.setAction("tzgg");
			app2.setIcon("icon_tzgg");
			list.add(app2);
		}

		return list;
	}
	/**
	 * Keyed by idCat, so a repeated idCat keeps the nameCat of its last app. Categories come back
	 * in HashMap iteration order, which is not the response order.
	 */
	public static List<AppCat> getAppCatList(Context context) {
		List<AppCat> list = new ArrayList<>();
		Map<String,String> map = new HashMap<>();
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
		String str = helper.getValue("user_info");
		Logger.info("用户信息:" +str);
		
		if (str != null) {
			try {
				JSONObject s = new JSONObject(str);
				if (s != null) {
					JSONObject json = s.getJSONObject("jsonp");
					if (json.getInt("code") == 200) {
						JSONArray array = json.getJSONObject("data").getJSONArray("apps");
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							map.put(js.getString("idCat"), js.getString("nameCat"));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			AppCat cat = new AppCat();
			Map.Entry<String, String> entry = iter.next();
			cat.setId(entry.getKey());
			cat.setName(entry.getValue());
			list.add(cat);
		}
		
		return list;
	}
	/**
	 * Returns one name per category, ordered by numeric idCat. Only the first app seen for each
	 * nameCat represents its category, and duplicate ids are skipped first. With no stored
	 * "user_info" the result is the single default portal category.
	 */
	public static  List<String> getAppKinds(Context context){
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
		List<App> list = new ArrayList<>();
		String str = helper.getValue("user_info");
		 List<String> names= new ArrayList<>();
		if (str != null) {
			try {
				JSONObject s = new JSONObject(str);
				if (s != null) {
					JSONObject json = s.getJSONObject("jsonp");
					if (json.getInt("code") == 200) {
						JSONArray array = json.getJSONObject("data").getJSONArray("apps");
						Logger.info(array.toString());
						List<String> ids = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							if (!ids.contains(js.getString("id"))) {
								ids.add(js.getString("id"));
								App app = new App();
								app.setId(js.getString("id"));
								app.setName(js.getString("name"));
								app.setIdCat(js.getString("idCat"));
								app.setAction(js.getString("action"));
								app.setIcon(js.getString("icon"));
								app.setUrl(js.getString("url"));
								app.setPackageName(js.getString("packageName"));
								app.setNameCat(js.getString("nameCat"));
								list.add(app);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			List<App> al=new ArrayList<>();
			for (App app : list) {
				boolean flag = true;
				for (String name : names) {
					if (app.getNameCat().equals(name)) {
						flag = false;
						break;
					}
				}
				if (flag) {
					names.add(app.getNameCat());
					al.add(app);
				}
			}
			// idCat values are compared as integers, so "3" sorts before "10". A blank idCat on
			// either side compares equal, and a non-numeric one makes Integer.parseInt throw
			// NumberFormatException. The sort is stable, so equal keys keep their first-seen
			// order.
			Collections.sort(al, new Comparator<App>() {   
			    @Override  
			    public int compare(App  bycompare, App compare) {
			    	String by = bycompare.getIdCat();
			    	String co =compare.getIdCat();
			    	if(StringUtils.isNotBlank(by)&&StringUtils.isNotBlank(co)){
			    		int byc = Integer.parseInt(by);
			    		int c = Integer.parseInt(co);
			    		if(byc>c){
			    			return 1;
			    		}else if(byc<c){
			    			return -1;
			    		}
			    	}
			        return 0;
			    }
			});
			names.clear();
			for (App a : al) {
				names.add(a.getNameCat());
			}
			return names;
		}else{
			names.add("移动门户");
			return names;
		}
	}

	/**
	 * The saved order uses the per-user key when a login exists, else the anonymous key, matching
	 * AddAppActivity.
	 */
	public static List<App> getMyAppList(Context context, String nameCat) {
		Gson gson = new Gson();
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
		List<App> list = new ArrayList<>();
		String str = helper.getValue("user_info");
		List<App> sortlist = new ArrayList<>();
		String sortstr = null;
		if (helper.getLoginMsg() != null) {
			sortstr = helper.getValue(helper.getLoginMsg().getUid() + "sortlist" + nameCat);
		} else {
			sortstr = helper.getValue("sortlist" + nameCat);
		}
		if (str != null) {
			try {
				JSONObject s = new JSONObject(str);
				if (s != null) {
					JSONObject json = s.getJSONObject("jsonp");
					if (json.getInt("code") == 200) {
						JSONArray array = json.getJSONObject("data").getJSONArray("apps");
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							if (nameCat.equals(js.getString("nameCat"))) {
								App app = new App();
								app.setId(js.getString("id"));
								app.setName(js.getString("name"));
								app.setIdCat(js.getString("idCat"));
								app.setAction(js.getString("action"));
								app.setIcon(js.getString("icon"));
								app.setUrl(js.getString("url"));
								app.setPackageName(js.getString("packageName"));
								app.setNameCat(js.getString("nameCat"));
								list.add(app);
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The fallback apps carry ids here, because the reconciliation below matches saved entries
		// by id.
		if (list.size() == 0) {
			App app = new App();
			app.setId("xxxw");
			app.setName("学校新闻");
			app.setAction("xxxw");
			app.setIcon("icon_xxxw");
			app.setNameCat("移动门户");
			list.add(app);
			App app2 = new App();
			app2.setId("tzgg");
			app2.setName("通知公告");
			app2.setAction("tzgg");
			app2.setIcon("icon_tzgg");
			app2.setNameCat("移动门户");
			list.add(app2);
		}

		if (sortstr != null) {
			sortlist = gson.fromJson(sortstr, new TypeToken<ArrayList<App>>() {
			}.getType());
		}

		// Saved entries are rebuilt from current data. A saved id found in the category list takes
		// all current fields, the "addapps" entry is restored with its fixed tile fields, and
		// anything else is dropped. Example: saved [b,x,addapps] with current apps [a,b] becomes
		// [b,addapps].
		if (sortlist.size() != 0) {
			List<App> list2 = new ArrayList<>();
			for (App app : sortlist) {
				boolean flag = true;
				for (App temp : list) {
					if (app.getId().equals(temp.getId())) {
						flag = false;

						app.setAction(temp.getAction());
						app.setIcon(temp.getIcon());
						app.setId(temp.getId());
						app.setIdCat(temp.getIdCat());
						app.setName(temp.getName());
						app.setNameCat(temp.getNameCat());
						app.setPackageName(temp.getPackageName());
						app.setSelected(temp.isSelected());
						app.setUrl(temp.getUrl());

						break;
					} else if (app.getId().equals("addapps")) {
						flag = false;

						app.setAction("addapps");
						app.setIcon("icon_addapp");
						app.setId("addapps");
						app.setName("显示应用");

						break;
					}
				}
				if (!flag) {
					list2.add(app);
				}
			}
			sortlist.clear();
			sortlist.addAll(list2);
			// The cleaned order is written back at once, so entries for removed apps disappear
			// from storage.
			if (helper.getLoginMsg() != null) {
				helper.setValue(helper.getLoginMsg().getUid() + "sortlist" + nameCat, gson.toJson(list2));
			} else {
				helper.setValue("sortlist" + nameCat, gson.toJson(list2));
			}
		}

		// The add tile is appended only when a saved order exists, its size differs from the app
		// count, and it does not already end with the tile. Example: 5 apps and a saved order of
		// [a,b] become [a,b,addapps]. The size compare counts the tile itself.
		if (sortlist.size() != 0 && sortlist.size() != list.size()
				&& !sortlist.get(sortlist.size() - 1).getName().equals("显示应用")) {
			App app = new App();
			app.setId("addapps");
			app.setName("显示应用");
			app.setAction("addapps");
			app.setIcon("icon_addapp");
			sortlist.add(app);
		}

		// Without any saved order the plain response order is returned, with no add tile.
		if (sortlist.size() != 0) {
			list = sortlist;
		}

		return list;
	}
}
