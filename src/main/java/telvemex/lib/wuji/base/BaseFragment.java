package telvemex.lib.wuji.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;

import telvemex.lib.wuji.net.http.OkHttp;

/**
 * Fragment的基类: the fragment twin of BaseActivity. Its host must be a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both injectors run on the inflated view before init, so init finds every view set.
        View view = inflater.inflate(setLayoutId(), container, false);
        ViewUtils.inject(this, view);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public OkHttp getHttp() {
        return mActivity.getHttp();
    }

    public void showActivity(Class<?> clazz) {
        mActivity.showActivity(clazz);
    }

    /**
     * 设置ContentView时需要的layoutId
     */
    protected abstract int setLayoutId();

    /**
     * 初始化
     */
    protected abstract void init();
}
