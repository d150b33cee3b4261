package telvemex.lib.wuji.net.dto.base;

import java.util.List;

/**
 * An answer whose data is a list.
 */
public class ListMessageDTO<T> extends MessageDTO {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
