package net.ralroren.base.network;

/**
 * Result of an HttpManger request, delivered on the main thread.
 */
public interface SendData {
    void success(String data);

    void fail(Exception e);
}
