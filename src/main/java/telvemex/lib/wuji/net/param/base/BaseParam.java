/*
 * Abstract request parameter carrying an endpoint path that subclasses' getAES reads.
 */
package telvemex.lib.wuji.net.param.base;

import java.io.Serializable;

/**
 * 请求参数基类
 */
public abstract class BaseParam implements Serializable {
    public String url;

    public BaseParam() {

    }

    public abstract String getAES();
}
