package telvemex.lib.wuji.net.dto.base;

/**
 * An answer whose data is one object.
 */
public class DataMessageDTO<T> extends MessageDTO {

    private T data;

    public T getData() {
        return data;
    }
}
