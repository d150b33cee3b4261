package telvemex.lib.wuji.net.http;

/**
 * Answer of one request, called on the UI thread. showError false (background uploads) keeps a
 * failed answer silent unless onError is overridden.
 */
public abstract class RequestListener<T> {

    private boolean showError = true;

    public RequestListener() {
    }

    public RequestListener(boolean showError) {
        this.showError = showError;
    }

    public abstract void onSuccess(T data);

    /**
     * Any code but SUCCESS. Returning true lets the callback show its usual feedback for the code
     * (ResponseInfo); data is null when the server could not be reached or its answer not read.
     */
    public boolean onError(ReturnCodeType code, T data) {
        return showError;
    }
}
