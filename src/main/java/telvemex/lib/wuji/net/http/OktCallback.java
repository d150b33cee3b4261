package telvemex.lib.wuji.net.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import telvemex.lib.wuji.net.dto.base.MessageDTO;

/**
 * Reads an answer {"code", "msg", "data"} into the wrapper the class varargs name (the wrapper
 * first, then its element type) and hands it to the listener on the UI thread: SUCCESS to
 * onSuccess, any other code to onError and, when that returns true, to responseInfo. A request
 * that does not reach the server, or an answer that cannot be read, counts as FAIL.
 */
public abstract class OktCallback implements Callback {

    protected Activity mContext;
    private RequestListener listener;
    private Type type;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OktCallback(Activity act, RequestListener listener, Class<?>... clss) {
        mContext = act;
        this.listener = listener;
        if (clss == null || clss.length == 0) {
            type = MessageDTO.class;
        } else if (clss.length == 1) {
            type = clss[0];
        } else {
            type = TypeToken.getParameterized(clss[0], Arrays.copyOfRange(clss, 1, clss.length)).getType();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("request failed: " + e);
        deliver(ReturnCodeType.FAIL, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        MessageDTO dto = null;
        try {
            String body = response.body().string();
            LogUtils.e("response: " + body);
            dto = new Gson().fromJson(body, type);
        } catch (Exception e) {
            LogUtils.e("unreadable answer: " + e);
        } finally {
            response.close();
        }
        deliver(dto == null ? ReturnCodeType.FAIL : ReturnCodeType.mapping(dto.getCode()), dto);
    }

    @SuppressWarnings("unchecked")
    private void deliver(final ReturnCodeType code, final MessageDTO dto) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (code == ReturnCodeType.SUCCESS) {
                    listener.onSuccess(dto);
                } else if (listener.onError(code, dto)) {
                    responseInfo(code, dto);
                }
            }
        });
    }

    public abstract void responseInfo(ReturnCodeType returnCode, MessageDTO messageDTO);
}
