/*
 * Connects InfoCompleteActiviy's seven form fields and its click handler to the layout views, and
 * detaches them in unbind(). Five views are both fields and click targets, so each is looked up
 * once, cast to TextView for the field and given a listener. The name and phone inputs are only
 * fields, and the start button is only a listener. All six listeners forward to target.click,
 * which picks the action by view id. The six clickable views are kept so unbind() can remove their
 * listeners after the target has been cleared.
 */
package telvemex.lib.wuji.activity.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvemex.lib.wuji.R;

public class InfoCompleteActiviy_ViewBinding implements Unbinder {
    private InfoCompleteActiviy target;

    private View view2131296487;
    private View view2131296483;
    private View view2131296484;
    private View view2131296482;
    private View view2131296488;
    private View view2131296729;

    @UiThread
    public InfoCompleteActiviy_ViewBinding(InfoCompleteActiviy target) {
        // Uses the window decor view as root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoCompleteActiviy_ViewBinding(final InfoCompleteActiviy target, View source) {
        this.target = target;

        View view;
        // Required lookups throw at bind time if the id is missing or the view has another type,
        // instead of leaving a null field.
        target.infoNameEt = Utils.findRequiredViewAsType(source, R.id.info_name_et, "field 'infoNameEt'", EditText.class);
        // The description names both the field and the method, so an error from a missing view
        // says which binding failed.
        view = Utils.findRequiredView(source, R.id.info_sex_tv, "field 'infoSexTv' and method 'click'");
        // castView reports a view of the wrong type with the same description, instead of failing
        // later at the field's first use.
        target.infoSexTv = Utils.castView(view, R.id.info_sex_tv, "field 'infoSexTv'", TextView.class);
        view2131296487 = view;
        // The debouncing listener drops clicks that follow too closely on a previous one, so a
        // quick double tap opens the sex dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.infoPhoneEt = Utils.findRequiredViewAsType(source, R.id.info_phone_et, "field 'infoPhoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.info_birthday_tv, "field 'infoBirthdayTv' and method 'click'");
        target.infoBirthdayTv = Utils.castView(view, R.id.info_birthday_tv, "field 'infoBirthdayTv'", TextView.class);
        view2131296483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_height_tv, "field 'infoHeightTv' and method 'click'");
        target.infoHeightTv = Utils.castView(view, R.id.info_height_tv, "field 'infoHeightTv'", TextView.class);
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_weight_tv, "field 'infoWeightTv' and method 'click'");
        target.infoWeightTv = Utils.castView(view, R.id.info_weight_tv, "field 'infoWeightTv'", TextView.class);
        view2131296488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_area_tv, "field 'infoAreaTv' and method 'click'");
        target.infoAreaTv = Utils.castView(view, R.id.info_area_tv, "field 'infoAreaTv'", TextView.class);
        view2131296482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The start button has no field; only its listener and the stored view reference exist.
        view = Utils.findRequiredView(source, R.id.start_btn, "method 'click'");
        view2131296729 = view;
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
        InfoCompleteActiviy target = this.target;
        // Calling unbind() a second time throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means any later use of them in the activity fails at once instead of
        // touching detached views.
        target.infoNameEt = null;
        target.infoSexTv = null;
        target.infoPhoneEt = null;
        target.infoBirthdayTv = null;
        target.infoHeightTv = null;
        target.infoWeightTv = null;
        target.infoAreaTv = null;

        // Removing the listeners lets the views drop their references to the activity held through
        // the anonymous listener classes.
        view2131296487.setOnClickListener(null);
        view2131296487 = null;
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
    }
}
