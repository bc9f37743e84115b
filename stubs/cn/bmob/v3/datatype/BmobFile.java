// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), which no registry serves: a stored file.
package cn.bmob.v3.datatype;

public class BmobFile {
    private String url;

    public String getUrl() {
        return url;
    }
}
