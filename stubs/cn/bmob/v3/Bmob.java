// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), which no registry serves. Its rows come from
// the stand-in server at the address of the app's "bmob_url" string setting.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    static String url;

    public static void initialize(Context context, String applicationId) {
        url = context.getString(context.getResources().getIdentifier("bmob_url", "string", context.getPackageName()));
    }
}
