/*
 * Connects LoginWithPhoneFragment to its inflated layout. The constructor looks up the two text
 * fields and the code button and stores them in the fragment, then attaches click listeners to the
 * code and login buttons that both forward to click. unbind reverses this by clearing the
 * fragment's view fields and both listeners, and it can run only once.
 */
package telvemex.lib.wuji.activity.mine.user.newUI.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class LoginWithPhoneFragment_ViewBinding implements Unbinder {
    private LoginWithPhoneFragment target;
    /**
     * Kept so unbind can detach the listeners.
     */
    private View view2131296444;
    private View view2131296541;

    @UiThread
    public LoginWithPhoneFragment_ViewBinding(LoginWithPhoneFragment target, View source) {
        this.target = target;

        target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
        target.loginPhoneCodeEt = Utils.findRequiredViewAsType(source, R.id.login_phone_code_et, "field 'loginPhoneCodeEt'", EditText.class);
        // The code button is both a field and a click target, so it is found once and then cast to
        // TextView.
        view2131296444 = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeTv' and method 'click'");
        target.getCodeTv = Utils.castView(view2131296444, R.id.get_code_btn, "field 'getCodeTv'", TextView.class);
        // DebouncingOnClickListener suppresses rapid repeated clicks before they reach click.
        view2131296444.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2131296541 = Utils.findRequiredView(source, R.id.login_btn, "method 'click'");
        view2131296541.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginWithPhoneFragment target = this.target;
        // Because target was already set to null, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginPhoneEt = null;
        target.loginPhoneCodeEt = null;
        target.getCodeTv = null;

        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
    }
}
