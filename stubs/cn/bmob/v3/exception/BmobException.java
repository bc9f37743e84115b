// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), which no registry serves: a failed query.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(Throwable cause) {
        super(cause);
    }
}
