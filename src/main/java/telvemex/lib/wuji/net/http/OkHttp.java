/*
 * Sends POST requests to paths under Config.URL_ROOT through one shared OkHttpClient with
 * three-minute timeouts. The form-based post adds the stored user's token, logs each field with
 * the token masked, builds the body and hands it to the RequestBody post, which enqueues the call
 * asynchronously with a ResponseInfo built from the activity, listener and target classes. File
 * uploads skip the form step, so they carry no token automatically.
 */
package telvemex.lib.wuji.net.http;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.realize.AbstractHttpClient;

public class OkHttp extends AbstractHttpClient {

    private static OkHttpClient sHttp;
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes, used for each of connect, read and write.
     */
    public static final int CONNECT_TIMEOUT = 3 * 60 * 1000;
    public static final int READ_TIMEOUT = 3 * 60 * 1000;
    public static final int WRITE_TIMEOUT = 3 * 60 * 1000;

    protected BaseActivity mContext;

    public OkHttp(BaseActivity activity) {
        mContext = activity;
    }

    @Override
    public void postFile(String url, RequestBody body,
                         RequestListener<?> listener, Class<?>... clss) {
        // Delegates straight to the RequestBody post, so no token is added.
        post(url, body, listener, clss);
    }

    @Override
    public void postFile(String url, MultipartBody body, RequestListener<?> listener, Class<?>... clss) {
        post(url, body, listener, clss);
    }

    @Override
    public void get(String url, FormBody.Builder builder,
                    RequestListener<?> listener, Class<?>... cls) {
    }

    @Override
    public void post(String url, FormBody.Builder builder,
                     RequestListener<?> listener, Class<?>... cls) {
        LogUtils.e(Config.URL_ROOT + url);
        UserInfoDTO memberDTO = SharePreferenceUser.readShareMember(mContext);
        if (memberDTO != null && memberDTO.getToken() != null) {
            // The token goes into the caller's builder, so posting the same builder twice sends
            // two token fields.
            builder.add("token", memberDTO.getToken());
        }
        for (int i = 0; i < builder.build().size(); i++) {
            // 不在日志中输出token
            LogUtils.e(builder.build().name(i) + "==>" + ("token".equals(builder.build().name(i)) ? "***" : builder.build().value(i)));
        }
        post(url, builder.build(), listener, cls);
    }

    public void post(String url, RequestBody body, RequestListener<?> listener, Class<?>... clss) {
        LogUtils.e(Config.URL_ROOT + url);
        Request request = new Request.Builder().url(Config.URL_ROOT + url).post(body).build();
        // enqueue returns at once; results reach the listener only through ResponseInfo.
        getHttp().newCall(request).enqueue(
                new ResponseInfo(mContext, listener, clss));
    }

    public static OkHttpClient getHttp() {
        // Lazy creation: the first caller builds the client and every OkHttp instance then shares
        // it and its connection pool.
        if (sHttp == null) {
            sHttp = new OkHttpClient();
            OkHttpClient.Builder builder = sHttp.newBuilder();
            builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
            sHttp = builder.build();
        }
        return sHttp;
    }

    @Override
    public void requestFile(String url, FormBody.Builder builder,
                            Class jsonCls, RequestListener<?> listener) {
    }

}
