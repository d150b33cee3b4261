/*
 * Connects UserInfoActivity to its layout. The constructor looks up each required view by id and
 * assigns the display views to the activity's fields. It then wraps each clickable row in a
 * debouncing listener that forwards to the activity's click method. It keeps its own references to
 * those rows so unbind can detach the listeners and then clear every field it set.
 */
package telvemex.lib.wuji.activity.mine.user.newUI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.module.title.TitleBar;

import telvemex.lib.wuji.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private UserInfoActivity target;

    /**
     * Held only so unbind can remove their listeners, since the activity has no fields for these
     * rows.
     */
    private View itemUserInfoNickView;
    private View userInfoBirthdayView;
    private View userInfoSexView;
    private View userInfoHeightView;
    private View userInfoWeightView;
    private View userInfoHeadView;
    private View userInfoAreaView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view has
        // another type. The layout must therefore hold every one of these views.
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.user_info_nick_tv, "field 'nickNameTv'", TextView.class);
        target.headerIv = Utils.findRequiredViewAsType(source, R.id.user_info_head_iv, "field 'headerIv'", ImageView.class);
        target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.user_info_birthday_tv, "field 'birthdayTv'", TextView.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'sexTv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.user_info_height_tv, "field 'heightTv'", TextView.class);
        target.weightTv = Utils.findRequiredViewAsType(source, R.id.user_info_weight_tv, "field 'weightTv'", TextView.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.user_info_area_tv, "field 'areaTv'", TextView.class);

        View view;
        // All seven rows share one click method, and the activity tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.item_user_info_nick, "method 'click'");
        itemUserInfoNickView = view;
        // The debouncing listener drops a repeat click that arrives straight after another, so one
        // tap opens only one dialog or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_birthday, "method 'click'");
        userInfoBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_sex, "method 'click'");
        userInfoSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_height, "method 'click'");
        userInfoHeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_weight, "method 'click'");
        userInfoWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_head, "method 'click'");
        userInfoHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_area, "method 'click'");
        userInfoAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as released for any later unbind
        // call.
        this.target = null;

        target.tb_title = null;
        target.nickNameTv = null;
        target.headerIv = null;
        target.birthdayTv = null;
        target.sexTv = null;
        target.heightTv = null;
        target.weightTv = null;
        target.areaTv = null;


        // Removing the listeners drops their references to the activity, whose click method they
        // call.
        itemUserInfoNickView.setOnClickListener(null);
        itemUserInfoNickView = null;
        userInfoBirthdayView.setOnClickListener(null);
        userInfoBirthdayView = null;
        userInfoSexView.setOnClickListener(null);
        userInfoSexView = null;
        userInfoHeightView.setOnClickListener(null);
        userInfoHeightView = null;
        userInfoWeightView.setOnClickListener(null);
        userInfoWeightView = null;
        userInfoHeadView.setOnClickListener(null);
        userInfoHeadView = null;
        userInfoAreaView.setOnClickListener(null);
        userInfoAreaView = null;
    }
}
