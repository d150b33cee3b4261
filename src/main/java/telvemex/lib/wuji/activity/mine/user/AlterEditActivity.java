/*
 * One text-entry screen edits a nickname, email, WeChat or QQ value, chosen by the int "type"
 * extra. init sets the title and hint for that type, prefills the field from getValue(), and wires
 * the title bar's right button to alterNickName. alterNickName hands the trimmed text back in the
 * result Intent with RESULT_OK and closes the screen.
 */
package telvemex.lib.wuji.activity.mine.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;

/**
 * 修改昵称、邮箱、微信、QQ
 */
public class AlterEditActivity extends BaseActivity {

    /**
     * Callers put these values in the "type" extra. Any other number takes the default branch and
     * behaves as a nickname edit.
     */
    public static final int type_nick_name=1;
    public static final int type_email=2;
    public static final int type_wechat=3;
    public static final int type_qq=4;


    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @ViewInject(R.id.et_nickname)
    private EditText et_nickname;

    private int type=type_nick_name;//默认为修改昵称

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_nickname;
    }

    @Override
    protected void init() {
        // If there is no "type" extra, the nickname default set on the field is kept.
        type=getIntent().getIntExtra("type", type);
        switch (type){
            case type_nick_name:
            default:
                tb_title.setTitle(R.string.nickname_text);
                et_nickname.setHint(R.string.input_nickname_text);
                break;
            case type_email:
                tb_title.setTitle(R.string.email_text);
                et_nickname.setHint(R.string.input_email_text);
                break;
            case type_wechat:
                tb_title.setTitle(R.string.wechat_text);
                et_nickname.setHint(R.string.input_wechat_text);
                break;
            case type_qq:
                tb_title.setTitle(R.string.qq_text);
                et_nickname.setHint(R.string.input_qq_text);
                break;
        }

        tb_title.setRightBtnText(R.string.config_text);

        String value= StringUtils.nullTanst((String)getValue());
        et_nickname.setText(value);
        // The cursor goes after the prefilled text so that typing appends to it.
        et_nickname.setSelection(et_nickname.length());
        //设置方法
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                alterNickName();
            }
        });
    }



    /**
     * Only the nickname type rejects empty input; the other types return even an empty string. The
     * result key also differs: "name" for the nickname and "value" for the rest, so the caller
     * must read the matching key. For example, type 2 with " a@b " returns "a@b" under "value".
     */
    private void alterNickName(){
        String nickName=et_nickname.getText().toString().trim();

        if(type==type_nick_name){
            if(StringUtils.isEmpty(nickName)){
                ToastTool.showNormalShort(this,R.string.input_nickname_text);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("name", nickName));
            finish();

        }else{
            setResult(RESULT_OK, new Intent().putExtra("value", nickName));
            finish();
        }

    }

}
