// Sign-in stand-in for the Bmob SDK (its server can't be reached): answer of a login.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {
    public abstract void done(T user, BmobException e);
}
