/*
 * Passes a login code to one registered listener through a lazily created shared instance;
 * setWxLogin must be called before success for the code to reach anyone.
 */
package telvemex.lib.wuji.utils;

public class WxLoginUtils {
    private static WxLoginUtils utils;
    WxLogin wxLogin;

    private WxLoginUtils() {
    }

   public  void success(String code){
       // With no listener set, the code is silently dropped.
       if (wxLogin != null){
           wxLogin.loginSuccess(code);
       }
    }

    public static  WxLoginUtils getInstance(){
        if(utils==null){
            synchronized (WxLoginUtils.class){
                utils = new WxLoginUtils();
            }
        }
        return utils;
    }

    public WxLogin getWxLogin() {
        return wxLogin;
    }

    public void setWxLogin(WxLogin wxLogin) {
        this.wxLogin = wxLogin;
    }

    public interface WxLogin{
         public void loginSuccess(String code);


        public void loginFail();

        }
}
