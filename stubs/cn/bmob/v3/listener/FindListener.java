// Stand-in for the Bmob cloud database SDK (cn.bmob.v3), which no registry serves: the answer of a
// query, called on the main thread. The row class is read from the listener's type argument.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
