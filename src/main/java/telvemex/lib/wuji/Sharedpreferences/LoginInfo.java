/*
 * Holds one sign-in pair as a Serializable value; the constructor sets both fields, after which
 * the name can be read and the password replaced.
 */
package telvemex.lib.wuji.Sharedpreferences;

import java.io.Serializable;

/**
 * 登录信息: the account name and its password, kept by SharePreferenceLogin.
 */
public class LoginInfo implements Serializable {

    private String loginName;
    private String loginPswd;

    public LoginInfo(String loginName, String loginPswd) {
        this.loginName = loginName;
        this.loginPswd = loginPswd;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginPswd(String loginPswd) {
        this.loginPswd = loginPswd;
    }
}
