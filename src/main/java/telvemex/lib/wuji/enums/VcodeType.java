package telvemex.lib.wuji.enums;

/**
 * 验证码类型: what a requested SMS code is for. Sent to the server by its name.
 */
public enum VcodeType {
    REGISTER, CODELOGIN, ALTERPSWD, AUTHTYPE, ALTERPHONE;
}
