// Sign-in stand-in for the Bmob SDK (its server can't be reached): users live in memory for the
// process; answers reach the listeners on the main thread, as the SDK's do.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.HashMap;
import java.util.Map;

public class BmobUser {

    private static final Map<String, BmobUser> users = new HashMap<>();
    private static BmobUser current;

    private String username;
    private String password;
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> changes = new HashMap<>();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean isLogin() {
        return current != null;
    }

    public static <T> T getCurrentUser(Class<T> clazz) {
        return current == null ? null : clazz.cast(current);
    }

    public static void logOut() {
        current = null;
    }

    public static Object getObjectByKey(String key) {
        return current == null ? null : current.values.get(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> void loginByAccount(String account, String pass, LogInListener<T> listener) {
        BmobUser user = users.get(account);
        if (user == null || !user.password.equals(pass)) {
            post(() -> listener.done(null, new BmobException(101, "用户名或密码不正确。")));
            return;
        }
        current = user;
        post(() -> listener.done((T) user, null));
    }

    @SuppressWarnings("unchecked")
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        BmobUser user = current;
        post(() -> listener.done((T) user, user == null ? new BmobException(9024, "请先登录") : null));
    }

    public static void updateCurrentUserPassword(String oldPass, String newPass, UpdateListener listener) {
        BmobException e = null;
        if (current == null) {
            e = new BmobException(9024, "请先登录");
        } else if (!current.password.equals(oldPass)) {
            e = new BmobException(210, "旧密码不正确");
        } else {
            current.password = newPass;
        }
        BmobException answer = e;
        post(() -> listener.done(answer));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        if (users.containsKey(username)) {
            post(() -> listener.done(null, new BmobException(202, "用户名已存在")));
            return;
        }
        values.put("vipDeadline", 0);
        users.put(username, this);
        post(() -> listener.done((T) this, null));
    }

    public void setValue(String key, Object value) {
        changes.put(key, value);
    }

    public void update(UpdateListener listener) {
        if (current != this) {
            post(() -> listener.done(new BmobException(206, "只能更新当前登录用户")));
            return;
        }
        values.putAll(changes);
        changes.clear();
        post(() -> listener.done(null));
    }
}
