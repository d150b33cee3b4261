/*
 * Builds two one-shot choice dialogs on the given activity, one for photo source and one for sex.
 * Each panel is sized to 80% of the screen width. Choices are not returned directly. Tapping an
 * option dismisses the dialog and posts an empty message with a WhatConstans code to the caller's
 * Handler, so the caller's message handling does the real work. Cancelling, or touching outside
 * the panel, closes the dialog without posting anything.
 */
package telvemex.lib.wuji.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.enums.SexType;

public class DialogUtils {

    public static void creatDialogForPhoto(Activity activity, Handler mHandler) {

        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels drives the panel size below; for example, a 1080 px wide
        // display gives an 864 px panel.
        Display display = windowManager.getDefaultDisplay();
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        // 加载布局文件
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_photo_select, null);
        // 设置布局到Dialog里
        LinearLayout lLayout_bg = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // 设置弹出的框宽度占屏幕宽度的百分比
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.ll_take_photo).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the message is posted, so the handler never
                        // runs with this dialog still on screen waiting. The message carries only
                        // the code TAKE_PHOTO, with no other data.
                        dialog.dismiss();
                        mHandler.sendEmptyMessage(WhatConstans.TAKE_PHOTO);
                    }
                });
        view.findViewById(R.id.ll_local_photo).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mHandler.sendEmptyMessage(WhatConstans.LOCAL_SELECT_PHOTO);
                    }
                });
        // Cancel only dismisses, so the handler receives no message in this case.
        view.findViewById(R.id.ll_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is shown last, after every listener is wired.
        dialog.show();

    }

    /**
     * currentType only chooses which checkbox starts checked. The reported choice comes from which
     * row is tapped; the checkbox states are never read back.
     */
    public static void creatDialogForSex(Activity activity, Handler mHandler,SexType currentType){

        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        // 加载布局文件
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_sex_select, null);
        // 设置布局到Dialog里
        LinearLayout lLayout_bg = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);

        CheckBox cb_man= (CheckBox) view.findViewById(R.id.cb_man);
        CheckBox cb_woman= (CheckBox) view.findViewById(R.id.cb_woman);
        // Only GIRL checks the woman box. A null value or any other value falls through to the man
        // box, so exactly one box starts checked.
        if (currentType!=null&&currentType== SexType.GIRL){
            cb_woman.setChecked(true);
            cb_man.setChecked(false);
        }else {
            cb_man.setChecked(true);
            cb_woman.setChecked(false);
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // 设置弹出的框宽度占屏幕宽度的百分比
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), LayoutParams.WRAP_CONTENT));
        // The row click, not the checkbox, decides the result. It posts SEX_MAN after dismissing,
        // just as the woman row posts SEX_WOMAN.
        view.findViewById(R.id.ll_man).setOnClickListener(
                new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mHandler.sendEmptyMessage(WhatConstans.SEX_MAN);
            }
        });
        view.findViewById(R.id.ll_woman).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mHandler.sendEmptyMessage(WhatConstans.SEX_WOMAN);
                    }
                });
        dialog.show();
    }

}
