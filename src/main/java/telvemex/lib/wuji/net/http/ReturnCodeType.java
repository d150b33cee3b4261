package telvemex.lib.wuji.net.http;

/**
 * The server's return codes, the "code" of every answer.
 */
public enum ReturnCodeType {
    SUCCESS(200), FAIL(500), NOTLOGIN(401), FORBIDDEN(403),
    EXIST(1001),//已存在
    NOTEXIST(1002),//不存在
    RECOIDERROR(1003),//验证码错误
    PSWDERROR(1004),//密码错误
    RESIGNIN(1005),//重新登录
    TOKEN(1006),
    DIMISSION(1007),
    FINSH(1008);

    private final int code;

    ReturnCodeType(int code) {
        this.code = code;
    }

    /**
     * An unknown code maps to FAIL.
     */
    public static ReturnCodeType mapping(int code) {
        for (ReturnCodeType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return FAIL;
    }
}
