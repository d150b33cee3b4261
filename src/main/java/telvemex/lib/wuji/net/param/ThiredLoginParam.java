/*
 * Holds third-party login values, and through getAES passes the stored url plus each field as a
 * key=value string to AESUtils.encryptFirsth.
 */
package telvemex.lib.wuji.net.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.enums.LoginTypeEnum;
import telvemex.lib.wuji.net.param.base.BaseParam;

public class ThiredLoginParam extends BaseParam {
    public String openId;
    public String openToken;
    public String nickName;
    public String setting;
    public String loginDevice;
    public LoginTypeEnum loginType;

    public ThiredLoginParam() {}

    @Override
    public String getAES() {
        // Each value goes through StringUtils.nullTanst before concatenation, and loginType must
        // be set because toString is called on it first; url is whatever the caller stored, such
        // as the path thriedLogin writes.
        return AESUtils.encryptFirsth(this.url
                , "openId=" + StringUtils.nullTanst(openId),
                "openToken=" + StringUtils.nullTanst(openToken),
                "nickName=" + StringUtils.nullTanst(nickName),
                "loginType=" + StringUtils.nullTanst(loginType.toString()),
                "setting=" + StringUtils.nullTanst(setting),
                "loginDevice=" + StringUtils.nullTanst(loginDevice)
        );
    }
}
