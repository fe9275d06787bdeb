/*
 * Wraps a Java-WebSocket client so that each socket event, which the library raises on its own
 * threads, is posted to the main looper before the Listener sees it. connect, send and disconnect
 * pass straight through to the library client. mDisconnected is set by disconnect and read only by
 * the deferred open callback.
 */
package net.nornevan.kuaiyi.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket 客户端：交给 Java-WebSocket（org.java_websocket）收发，Listener 回调都在主线程。
 * extraHeaders 不发送（调用方传 null）。disconnect() 之后，尚未送到主线程的连接不再报告 onConnect。
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    /**
     * Bound to the main looper, so every runnable posted below runs on the UI thread whichever
     * thread the library calls from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final org.java_websocket.client.WebSocketClient mClient;
    /**
     * Set once by disconnect and never cleared.
     */
    private boolean mDisconnected;

    public WebSocketClient(URI uri, final Listener listener, List<?> extraHeaders) {
        mClient = new org.java_websocket.client.WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDisconnected) listener.onConnect();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessage(message);
                    }
                });
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies the bytes now, on the socket thread, so the runnable holds its own array
                // instead of the library's buffer, whose position get() has moved to its limit; a
                // buffer with 5 remaining bytes yields a 5-byte array.
                final byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessage(data);
                    }
                });
            }

            // remote, which tells whether the peer started the close, is dropped; listeners see
            // only code and reason.
            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDisconnect(code, reason);
                    }
                });
            }

            @Override
            public void onError(final Exception ex) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ex);
                    }
                });
            }
        };
    }

    /**
     * Java-WebSocket's connect starts its own thread and returns at once; onConnect arrives later
     * through the handler.
     */
    public void connect() {
        mClient.connect();
    }

    public void send(String message) {
        mClient.send(message);
    }

    /**
     * The flag is set before close so that an open event already queued on the handler is
     * suppressed; onDisconnect and onError are not gated and can still arrive after this call.
     */
    public void disconnect() {
        mDisconnected = true;
        mClient.close();
    }
}
