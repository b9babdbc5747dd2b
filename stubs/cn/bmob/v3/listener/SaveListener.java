// Stand-in for the Bmob SDK's SaveListener: told how a save went.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {

    /**
     * @param result the saved object's id, or null when the save failed
     * @param e null on success, otherwise why the save failed
     */
    public abstract void done(T result, BmobException e);
}
