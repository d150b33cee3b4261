package telvemex.lib.wuji.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.toast.ToastTool;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.net.dto.UpdatedVersionDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

/**
 * 检查更新: asks the server for the newest version of this app (appId is the package name). A
 * version code above the installed one is offered in a dialog whose button opens its url; else,
 * with showTips, a toast says the app is newest. showTips false also keeps request errors silent.
 * The context must be a BaseActivity.
 */
public class AutoUpdate {

    private final Context context;
    private final boolean showTips;

    public AutoUpdate(Context context, boolean showTips) {
        this.context = context;
        this.showTips = showTips;
        ((BaseActivity) context).getHttp().curApp(context.getPackageName(),
                new RequestListener<DataMessageDTO<UpdatedVersionDTO>>(showTips) {
                    @Override
                    public void onSuccess(DataMessageDTO<UpdatedVersionDTO> dto) {
                        check(dto.getData());
                    }
                });
    }

    private void check(final UpdatedVersionDTO newest) {
        if (newest == null || newest.getVersion() == null || newest.getVersion() <= getVersionCode()) {
            if (showTips) {
                ToastTool.showNormalShort(context, R.string.update_is_newest);
            }
            return;
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(context.getString(R.string.update_found_version, newest.getVerName()))
                .setMessage(newest.getRemarks());
        // A forced update ("Y") offers no way to cancel.
        if (!"Y".equals(newest.getIsMust())) {
            builder.addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
        }
        builder.addAction(0, context.getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getUrl())));
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
