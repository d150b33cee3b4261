package telvemex.lib.wuji.net.dto.base;

/**
 * Base of the beans that come from the server's content paths.
 */
public class BaseUrlDTO extends BaseDTO {

}
