package telvemex.lib.wuji.activity.mine.user;

/**
 * The QQ sign-in answer, of which only the openid is used.
 */
public class ThiredDTO {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
