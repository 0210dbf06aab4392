/*
 * Runs a two-thread connection to a peripheral and reports its status to a CommunicationHandler as
 * 1 (connecting), 2 (connected) and 0 (disconnected). start launches InitializeTask, which
 * connects the socket, creates an InputThread that reads and dispatches messages and an
 * OutputThread whose Looper turns queued Messages into sends, and then hands the callback an
 * Output. Both threads share one ResponseQueue, and an I/O failure on either of them runs stop,
 * which tears everything down.
 */
package eu.renrinex.android.peripheral.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SocketCommunicationLayer {

    /**
     * Guards started together with socket, inputThread and outputThread, so stop and
     * InitializeTask see these change as a unit.
     */
    private final Object threadLock = new Object();

    private final CommunicationHandler handler;

    private PeripheralSocket socket;

    private InputThread inputThread;

    private OutputThread outputThread;

    private boolean started;

    public SocketCommunicationLayer(CommunicationHandler communicationHandler) {
        handler = communicationHandler;
    }

    public void start(PeripheralSocket socket, InitializeCallback initializeCallback) {
        // Checked again under the lock so that two concurrent start calls cannot both launch an
        // InitializeTask.
        if (started) return;

        synchronized (threadLock) {
            if (started) return;
            started = true;
        }

        // 1: connecting
        handler.onStatusChanged(1);

        // Connecting runs on its own thread, so start returns before the connection exists, and
        // getOutput may still return null.
        new InitializeTask(socket, initializeCallback).start();
    }

    public void stop() {
        if (!started) return;

        final PeripheralSocket socket;
        final InputThread inputThread;
        final OutputThread outputThread;
        // The fields are taken and cleared under the lock, so an InitializeTask that finishes
        // later sees started as false and discards its connection.
        synchronized (threadLock) {
            socket = this.socket;
            inputThread = this.inputThread;
            outputThread = this.outputThread;

            started = false;
            this.socket = null;
            this.inputThread = null;
            this.outputThread = null;
        }
        if (inputThread != null) {
            inputThread.cancel();
        }
        if (outputThread != null) {
            outputThread.cancel();
        }
        // For a socket that closes its streams, this makes a blocked readMessage throw; the input
        // thread was canceled first, so it does not call stop again.
        if (socket != null) {
            try {
                // Ignore possible exceptions
                socket.disconnect();
            } catch (IOException e) {
            }
        }
        // 0: disconnected
        handler.onStatusChanged(0);
    }

    public Output getOutput() {
        // Returns null before InitializeTask publishes the output thread, after stop, and until
        // that thread has built its Output.
        if (!started) return null;

        OutputThread thread = outputThread;
        return thread != null ? thread.handler : null;
    }

    public boolean isStarted() {
        return started;
    }

    public final static class ResponseQueue<T extends PeripheralMessage> {

        /**
         * InputThread creates it with capacity 16 and passes the same queue to OutputThread, so
         * handleMessage and sendMessage work on one shared queue.
         */
        private final ArrayBlockingQueue queue;

        public ResponseQueue(int capacity) {
            queue = new ArrayBlockingQueue(capacity);
        }

        public void clear() {
            queue.clear();
        }

        public boolean isEmpty() {
            return queue.isEmpty();
        }

        /**
         * Waits up to timeoutMs and returns null if nothing arrives; the result is cast to T
         * without checking.
         */
        public T poll(int timeoutMs) throws InterruptedException {
            return (T) queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        }

        public boolean add(PeripheralMessage response) {
            try {
                // ArrayBlockingQueue.add throws when the queue is full, for example on a 17th
                // unpolled response at capacity 16; the error is logged and false is returned, so
                // the response is dropped.
                return queue.add(response);
            } catch (IllegalStateException e) {
                Log.e("PeripheralComm", "Response could not be added to queue", e);
                return false;
            }
        }

    }

    /**
     * Gives CommunicationHandler code direct writes to the socket and a way to post Messages to
     * the output thread, whose handleMessage passes them to sendMessage.
     */
    public static final class Output {

        private final OutputStream stream;

        private final Handler handler;

        protected Output(OutputStream stream, Handler handler) {
            this.stream = stream;
            this.handler = handler;
        }

        public void write(String txt) throws IOException {
            write(txt.getBytes());
        }

        public void write(byte[] buffer) throws IOException {
            write(buffer, 0, buffer.length);
        }

        public void write(byte[] buffer, int off, int count) throws IOException {
            // Each write is flushed at once, so no bytes stay in a buffered stream.
            stream.write(buffer, off, count);
            stream.flush();
        }

        public OutputStream getStream() {
            return stream;
        }

        public boolean queueMessage(int what, Object obj) {
            // Returns false if the output thread's Looper has quit, for example after stop; the
            // message is then not delivered.
            return handler.sendMessage(handler.obtainMessage(what, obj));
        }

        public boolean queueMessage(int what, int arg) {
            return queueMessage(what, arg, 0);
        }

        public boolean queueMessage(int what, int arg1, int arg2) {
            return handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
        }

        public boolean queueEmptyMessage(int what) {
            return handler.sendEmptyMessage(what);
        }

        /**
         * The delay is in milliseconds; hasMessages and removeMessages let a handler check for or
         * cancel such a pending message by its what code.
         */
        public boolean sendEmptyMessageDelayed(int what, int delayMs) {
            return handler.sendEmptyMessageDelayed(what, delayMs);
        }

        public boolean hasMessages(int what) {
            return handler.hasMessages(what);
        }

        public void removeMessages(int what) {
            handler.removeMessages(what);
        }

    }

    public interface InitializeCallback {

        void onInitialize(Output outputHandler);

    }

    private final class InitializeTask extends Thread {

        private final PeripheralSocket socket;

        private final InitializeCallback initializeCallback;

        public InitializeTask(PeripheralSocket socket, InitializeCallback initializeCallback) {
            this.socket = socket;
            this.initializeCallback = initializeCallback;
        }

        @Override
        public void run() {
            final PeripheralSocket socket = this.socket;
            final InputThread inputThread;
            final OutputThread outputThread;
            try {
                socket.connect();
                // Both threads abort by calling stop, and the output thread gets the input
                // thread's queue.
                inputThread = new InputThread(handler, socket.getInputStream(), SocketCommunicationLayer.this::stop);
                outputThread = new OutputThread(handler, socket.getOutputStream(), inputThread.responseQueue, SocketCommunicationLayer.this::stop);
            } catch (IOException e) {
                Log.e("PeripheralComm", "Could not connect to peripheral", e);
                try {
                    socket.disconnect();
                } catch (IOException ex) {
                    // Ignore
                }
                SocketCommunicationLayer.this.stop();
                return;
            }
            synchronized (threadLock) {
                // stop ran while the connection was being made, so the new connection is closed
                // and the threads, never started, are dropped.
                if (!started) {
                    try {
                        socket.disconnect();
                    } catch (IOException e) {
                        // Ignore
                    }
                    return;
                }
                SocketCommunicationLayer.this.socket = socket;
                SocketCommunicationLayer.this.inputThread = inputThread;
                SocketCommunicationLayer.this.outputThread = outputThread;
            }
            // 2: connected
            handler.onStatusChanged(2);
            // The input thread can receive messages before setOutput runs; those messages are
            // logged and dropped.
            inputThread.start();
            outputThread.start();
            Output outputHandler;
            try {
                // Blocks until the output thread has created its Looper, Handler and Output, so
                // the callback never gets a partly built Output.
                outputHandler = outputThread.waitForHandler();
            } catch (InterruptedException e) {
                Log.e("PeripheralComm", "Waiting for output handler was interrupted", e);
                SocketCommunicationLayer.this.stop();
                return;
            }
            inputThread.setOutput(outputHandler);
            if (initializeCallback != null) {
                initializeCallback.onInitialize(outputHandler);
            }
        }

    }

    /**
     * Reads until canceled and passes each non-null message with a correct checksum to
     * handleMessage; cancel only sets a flag, so the loop ends when the current readMessage
     * returns or throws.
     */
    private static final class InputThread extends Thread {

        private final ResponseQueue responseQueue;

        private final InputStream inputStream;

        private final CommunicationHandler communicationHandler;

        private final Runnable abort;

        private Output output;

        private boolean canceled;

        InputThread(CommunicationHandler communicationHandler, InputStream inputStream, Runnable abort) {
            this.inputStream = inputStream;
            this.responseQueue = new ResponseQueue(16);
            this.communicationHandler = communicationHandler;
            this.abort = abort;
        }

        @Override
        public void run() {
            try {
                while (!canceled) {
                    PeripheralMessage message = communicationHandler.readMessage(inputStream);
                    if (message == null || !message.isChecksumCorrect()) continue;
                    Output output = this.output;
                    if (output != null) {
                        communicationHandler.handleMessage(message, responseQueue, output);
                    } else {
                        Log.w("PeripheralComm", "Ignoring message " + message.toString() + ", output handler not set yet");
                    }
                }
            } catch (IOException e) {
                // An IOException is expected once stop has canceled this thread, so it is ignored
                // then.
                if (!canceled) {
                    Log.e("PeripheralComm", "Socket communication failed!", e);
                    abort.run();
                }
            }
        }

        public void setOutput(Output output) {
            this.output = output;
        }

        public void cancel() {
            canceled = true;
        }

    }

    /**
     * Owns a Looper; each Message posted through its Output arrives in handleMessage and becomes a
     * sendMessage call, so all sends run one at a time on this thread.
     */
    private static final class OutputThread extends Thread implements Handler.Callback {

        private final OutputStream outputStream;

        private final ResponseQueue responseQueue;

        private final CountDownLatch handlerLatch = new CountDownLatch(1);

        private final CommunicationHandler communicationHandler;

        private final Runnable abort;

        private boolean canceled;

        private Output handler;

        private Looper looper;

        OutputThread(CommunicationHandler communicationHandler, OutputStream outputStream, ResponseQueue responseQueue, Runnable abort) {
            this.communicationHandler = communicationHandler;
            this.outputStream = outputStream;
            this.responseQueue = responseQueue;
            this.abort = abort;
        }

        public Output waitForHandler() throws InterruptedException {
            handlerLatch.await();
            return this.handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            looper = Looper.myLooper();
            handler = new Output(outputStream, new Handler(looper, this));
            handlerLatch.countDown();
            // If cancel ran before this point, the loop is skipped and the thread ends.
            if (!canceled) {
                Looper.loop();
            }
        }

        public void cancel() {
            canceled = true;
            Looper looper = this.looper;
            if (looper != null) {
                // quit discards pending messages, so sends that were queued before stop are never
                // executed.
                looper.quit();
            }
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                communicationHandler.sendMessage(message, handler, responseQueue);
            } catch (IOException e) {
                if (!canceled) {
                    Log.e("PeripheralComm", "Socket communication failed!", e);
                    abort.run();
                }
            }
            // Returning true marks the message as handled; a failed send runs stop unless the
            // thread was already canceled.
            return true;
        }

    }

}
