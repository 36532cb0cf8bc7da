/*
 * Callback contract that delivers either a typed result or an error message.
 */
package net.ralroren.base.network;

public interface HttpResponseCallback<T> {
    public void success(T d);
    public void fail(String error);
}
