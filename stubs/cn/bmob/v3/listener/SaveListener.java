// Sign-in stand-in for the Bmob SDK (its server can't be reached): answer of a sign-up.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T user, BmobException e);
}
