// Sign-in stand-in for the Bmob SDK (its server can't be reached): answer of an update.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
