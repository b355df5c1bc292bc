/*
 * Reports a result as a code and a URL, or a failure that carries no details.
 */
package common.base.app.callback;

public interface LoadCallback {
    void onResult(String code, String url);

    void onFailure();
}
