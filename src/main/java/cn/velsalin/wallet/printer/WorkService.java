/*
 * Runs all printer I/O on one HandlerThread created in onCreate. Callers reach it through the
 * static worker, whose connect and handleCmd only enqueue messages; the thread then opens the
 * RFCOMM socket or writes ESC/POS bytes in queue order. Every outcome is broadcast to the
 * statically registered handlers, so screens must add themselves before they start the service and
 * remove themselves when done. onDestroy closes the socket, stops the thread and sets worker back
 * to null.
 */
package cn.velsalin.wallet.printer;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Talks ESC/POS to a Bluetooth thermal printer on one worker thread, so commands run in call
 * order. Results go to every registered Handler: 100300 ready, 100005 connect result, 100101
 * print result (arg1 1 = OK, 0 = failed).
 */
public class WorkService extends Service {

    /**
     * Service record UUID that the RFCOMM socket is created for.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // null until the worker thread runs
    public static Worker worker;
    /**
     * Copy-on-write, so notifyHandlers iterates a snapshot and may run on the worker thread while
     * screens add or remove handlers.
     */
    private static final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    private HandlerThread thread;

    public static void addHandler(Handler handler) {
        // Registering the same handler twice still delivers one message per event.
        handlers.addIfAbsent(handler);
    }

    public static void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    static void notifyHandlers(int what, int arg1) {
        for (Handler handler : handlers) {
            // Each message is queued on that handler's own looper, so screens handle results on
            // their thread; arg2 is always 0.
            handler.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread must be started before getLooper, which waits until the looper exists.
        thread = new HandlerThread("WorkService");
        thread.start();
        worker = new Worker(thread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sent again on every start request, so listeners get the ready signal each time;
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        notifyHandlers(100300, 1);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients start the service and use the static worker.
        return null;
    }

    @Override
    public void onDestroy() {
        // The socket is closed before the looper quits; quit drops queued commands, and worker
        // becomes null for later callers.
        worker.close();
        thread.quit();
        worker = null;
        super.onDestroy();
    }

    public static class Worker extends Handler {

        /**
         * Volatile because isConnected may run on any thread while open and close replace it on
         * others.
         */
        private volatile BluetoothSocket socket;

        Worker(Looper looper) {
            super(looper);
        }

        public boolean isConnected() {
            // One read into a local, so the null check and isConnected see the same socket.
            BluetoothSocket s = socket;
            return s != null && s.isConnected();
        }

        /**
         * Connects to the printer at mac in the background; posts 100005.
         */
        public void connect(String mac) {
            // The MAC travels as msg.obj and is opened on the worker thread.
            obtainMessage(100005, mac).sendToTarget();
        }

        /**
         * Queues a print command (100110 text, 100112 feed, 100304 raw bytes); posts 100101.
         */
        public void handleCmd(int cmd, Bundle data) {
            // cmd becomes msg.what, so cmd must not be 100005; any other unknown code is answered
            // with 100101 and arg1 0.
            obtainMessage(cmd, data).sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            // Each queued message gets exactly one reply: 100005 for a connect and 100101 for
            // everything else.
            if (msg.what == 100005) {
                notifyHandlers(100005, open((String) msg.obj) ? 1 : 0);
            } else {
                notifyHandlers(100101, print(msg.what, (Bundle) msg.obj) ? 1 : 0);
            }
        }

        private boolean open(String mac) {
            // Any earlier socket is closed first, so there is at most one connection.
            close();
            try {
                // A missing adapter or a malformed MAC throws a RuntimeException, which the catch
                // below turns into a failed connect.
                socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                        .createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                // ESC @: reset the printer
                socket.getOutputStream().write(new byte[]{0x1B, 0x40});
                return true;
            } catch (IOException | RuntimeException e) {
                Log.w("WorkService", "connect failed: " + e);
                // Clears a half-open socket so isConnected reports false.
                close();
                return false;
            }
        }

        /**
         * Text style bits of intpara5: 1 bold (ESC E), 2 underline (ESC -), 4 reverse (GS B).
         */
        private boolean print(int cmd, Bundle data) {
            // Without a live socket nothing is written and the print is reported as failed.
            if (!isConnected()) {
                return false;
            }
            try {
                OutputStream out = socket.getOutputStream();
                if (cmd == 100110) {
                    // x goes out low byte first: 300 is sent as 0x2C then 0x01.
                    int x = data.getInt("intpara1");
                    int style = data.getInt("intpara5");
                    // intpara2 fills the high four bits and intpara3 the low four: 1 and 1 give
                    // 0x11. A style of 5 sends 1, 0 and 1 for its three bits.
                    out.write(new byte[]{0x1B, 0x24, (byte) x, (byte) (x >> 8),
                            0x1D, 0x21, (byte) ((data.getInt("intpara2") << 4) | data.getInt("intpara3")),
                            0x1B, 0x4D, (byte) data.getInt("intpara4"),
                            0x1B, 0x45, (byte) (style & 1),
                            0x1B, 0x2D, (byte) ((style >> 1) & 1),
                            0x1D, 0x42, (byte) ((style >> 2) & 1)});
                    // strpara2 names the charset; an unknown name throws
                    // UnsupportedEncodingException, an IOException, so the print reports failure.
                    out.write(data.getString("strpara1").getBytes(data.getString("strpara2")));
                } else if (cmd == 100112) {
                    // The count is sent as a single byte.
                    out.write(new byte[]{0x1B, 0x64, (byte) data.getInt("intpara1")});
                } else if (cmd == 100304) {
                    // Writes intpara2 bytes of bytespara1 starting at offset intpara1.
                    out.write(data.getByteArray("bytespara1"), data.getInt("intpara1"), data.getInt("intpara2"));
                } else {
                    return false;
                }
                // Flushed before success is reported, so arg1 1 means the bytes left the stream.
                out.flush();
                return true;
            } catch (IOException e) {
                Log.w("WorkService", "write failed: " + e);
                return false;
            }
        }

        /**
         * Errors on close are only logged and the field is cleared anyway, so a second call does
         * nothing.
         */
        void close() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log.w("WorkService", "close failed: " + e);
                }
                socket = null;
            }
        }
    }
}
