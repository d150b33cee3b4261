package telvemex.lib.wuji.net.dto.base;

/**
 * Every answer is {"code": int, "msg": "...", "data": ...}; this holds the code and the message.
 */
public class MessageDTO extends BaseDTO {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
