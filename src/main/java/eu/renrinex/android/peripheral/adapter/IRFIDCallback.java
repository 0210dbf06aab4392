/*
 * Binder interface through which a remote caller reports a tag string via onTag and an int status
 * via onStatusChanged. Stub is the receiving side: it unpacks each incoming transaction and calls
 * the matching method that a subclass implements.
 */
package eu.renrinex.android.peripheral.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRFIDCallback extends IInterface {

    public static abstract class Stub extends Binder implements IRFIDCallback
    {
        private static final String DESCRIPTOR = "eu.renrinex.android.peripheral.adapter.IRFIDCallback";

        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR, so a queryLocalInterface lookup in the same
            // process returns it instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onTag:
                {
                    // Rejects the call unless the sender wrote the same interface token first; the
                    // arguments are then read in the order they were written.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onTag(_arg0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onStatusChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onStatusChanged(_arg0);
                    reply.writeNoException();
                    break;
                }
                default:
                {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        @Override
        public IBinder asBinder()
        {
            return (IBinder) this;
        }
    }

    /**
     * These numbers must equal the codes the sending side uses for each method.
     */
    static final int TRANSACTION_onTag = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_onStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);

    public void onTag(java.lang.String tag);
    public void onStatusChanged(int status);
}
