/*
 * Connects LoginWithPwdFragment to its inflated layout. The constructor stores the phone and
 * password fields in the fragment and sends clicks on the login button and the forgot-password
 * text to the fragment's click. unbind clears those fields and listeners and can run only once.
 */
package telvemex.lib.wuji.activity.mine.user.newUI.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class LoginWithPwdFragment_ViewBinding implements Unbinder {
    private LoginWithPwdFragment target;
    private View view2131296549;
    /**
     * Both clickable views are kept only so unbind can remove their listeners; neither is stored
     * in the fragment.
     */
    private View view2131296443;

    @UiThread
    public LoginWithPwdFragment_ViewBinding(LoginWithPwdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or has another type,
        // instead of leaving a null field.
        target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
        target.loginPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'loginPwdEt'", EditText.class);
        view2131296549 = Utils.findRequiredView(source, R.id.login_with_pwd_btn, "method 'click'");
        view2131296549.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2131296443 = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'click'");
        view2131296443.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginWithPwdFragment target = this.target;
        // Setting target to null first makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginPhoneEt = null;
        target.loginPwdEt = null;

        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        view2131296443.setOnClickListener(null);
        view2131296443 = null;
    }
}
