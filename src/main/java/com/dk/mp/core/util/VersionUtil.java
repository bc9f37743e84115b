/*
 * Checks the Bmob backend for a newer release of the running app and shows an update or status
 * dialog. checkVersion queries T_VERSION rows for this package whose ROW_CODE exceeds the
 * installed version code and takes the highest one. On success it opens the update dialog with
 * that row's download URL, or, when bool is true, reports that no URL exists or that the app is
 * current.
 */
package com.dk.mp.core.util;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.entity.T_VERSION;

import java.util.List;

public class VersionUtil {
    public static String T_VERSION = "T_VERSION";
    public static final String PACKAGENAME = "PACKAGENAME";
    public static final String ROW_CODE = "ROW_CODE";
    /**
     * 版本检测
     */
    public static void checkVersion(final Context activity,final boolean bool) {
        BmobQuery<T_VERSION> bq = new BmobQuery<T_VERSION>();
        bq.addWhereGreaterThan(ROW_CODE, DeviceUtil.getVersionCode(activity));
        bq.addWhereEqualTo(PACKAGENAME, DeviceUtil.getPackage(activity));
        // The leading minus sorts descending, so with a limit of 1 only the newest row comes back;
        // for example, installed code 5 with rows 6 and 8 returns row 8.
        bq.order("-ROW_CODE");
        bq.setLimit(1);
        bq.findObjects(new FindListener<T_VERSION>() {
            @Override
            public void done(List<T_VERSION> bmobObjectLists, BmobException e) {
                // A failed query shows nothing, even when bool is true.
                if (e == null) {
                    if (bmobObjectLists.size() > 0) {
                        T_VERSION version = bmobObjectLists.get(0);
                        AlertDialog alert = new AlertDialog(activity);
                        if (version.getROW_FILE_URL() != null) {
                            alert.update("发现新版本(" + version.getROW_NAME() + ")", version.getROW_INFO(), version.getROW_FILE_URL().getUrl());
                        } else {
                            // bool only gates the informational messages, so a call with false
                            // shows a dialog only when an update with a URL exists.
                            if(bool){
                                MsgDialog.show(activity, "未获取到最新版本下载地址！");
                            }
                        }
                    } else {
                       if(bool){
                           MsgDialog.show(activity, "您已经是最新版本");
                       }
                    }
                }
            }
        });
    }
}
