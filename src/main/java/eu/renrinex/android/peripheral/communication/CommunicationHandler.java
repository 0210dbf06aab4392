/*
 * Protocol hooks called by SocketCommunicationLayer: readMessage in a loop on its input thread,
 * handleMessage for each valid message, sendMessage for each queued Message, and onStatusChanged
 * with 0, 1 or 2.
 */
package eu.renrinex.android.peripheral.communication;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

public interface CommunicationHandler<T extends PeripheralMessage> {

	void onStatusChanged(int status);
	
	void sendMessage(Message message, SocketCommunicationLayer.Output output, SocketCommunicationLayer.ResponseQueue responseQueue) throws IOException;
	
	void handleMessage(T message, SocketCommunicationLayer.ResponseQueue<T> responseQueue, SocketCommunicationLayer.Output output);
	
	T readMessage(InputStream inputStream) throws IOException;
	
}
