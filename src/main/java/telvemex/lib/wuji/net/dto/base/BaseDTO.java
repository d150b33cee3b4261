package telvemex.lib.wuji.net.dto.base;

import java.io.Serializable;

/**
 * 数据基类: every bean the server sends is Serializable, so it can be stored and passed in extras.
 */
public class BaseDTO implements Serializable {

}
