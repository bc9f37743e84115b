// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), which no registry serves: a table row.
package cn.bmob.v3;

public class BmobObject {
}
