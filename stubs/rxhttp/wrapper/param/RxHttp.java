// Replacement for RxHttp (not served; its annotation processor is not run here): the members the
// app calls, doing real HTTP with OkHttp. Relative paths resolve against the base URL set by App.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RxHttp {
    static final OkHttpClient client = new OkHttpClient();
    private static String baseUrl = "";

    final String url;
    final Map<String, String> params = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url.startsWith("http") ? url : baseUrl + url;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }
}
