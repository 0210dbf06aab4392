/*
 * Binder client interface for a reader service: open and close it, start and stop reading, get and
 * set string configuration values, and register an IRFIDCallback. asInterface turns an IBinder
 * into an IRFIDReader, returning the local object when the binder lives in this process and
 * otherwise wrapping it in Proxy. Each Proxy method writes the interface token and its arguments
 * into pooled Parcels, makes a blocking transact call, rethrows any exception reported by the
 * remote side and reads the result. If transact reports the code as unhandled and a static default
 * implementation is set, the call is delegated to that implementation instead.
 */
package eu.renrinex.android.peripheral.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRFIDReader extends IInterface {

    public static abstract class Stub extends Binder implements IRFIDReader
    {
        private static final String DESCRIPTOR = "eu.renrinex.android.peripheral.adapter.IRFIDReader";

        /**
         * These codes must match the remote side's dispatch; offsets +2 and +5 are not used by
         * this interface.
         */
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_setConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startReading = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stopReading = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * Cast an IBinder object into an eu.renrinex.android.peripheral.adapter.IRFIDReader interface,
         * generating a proxy if needed.
         */
        public static IRFIDReader asInterface(IBinder obj)
        {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null))
            {
                return null;
            }
            // Succeeds only for a local object attached with this descriptor; for a remote binder
            // it returns null and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRFIDReader)))
            {
                return ((IRFIDReader) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * Fallback consulted by every Proxy method when transact returns false; it stays null
         * unless something assigns Proxy.sDefaultImpl.
         */
        public static IRFIDReader getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IRFIDReader
        {
            /**
             * Every call goes through this binder, and asBinder returns it rather than the proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public static IRFIDReader sDefaultImpl;

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public boolean open() throws RemoteException
            {
                // Both Parcels come from the system pool and are recycled in the finally block,
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean result;
                    // The token lets the receiving Stub check with enforceInterface that the call
                    // targets this interface.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes a two-way call that blocks until the remote side returns;
                    // transact returns false when the remote onTransact did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().open();
                    }
                    // Rethrows an exception that the remote side wrote into the reply; when
                    // transact returned false and no default is set, the reply is empty,
                    // readException finds no exception and readInt gives 0, so open returns false.
                    _reply.readException();
                    // The boolean travels as an int, and any non-zero value means true.
                    result = (0 != _reply.readInt());
                    return result;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().close();
                        return;
                    }
                    // close returns nothing, so only a remote exception is read back.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * startReading and stopReading follow open exactly and differ only in the transaction
             * code they send.
             */
            @Override
            public boolean startReading() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean result;
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startReading, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().startReading();
                    }
                    _reply.readException();
                    result = (0 != _reply.readInt());
                    return result;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean stopReading() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    boolean result;
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopReading, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().stopReading();
                    }
                    _reply.readException();
                    result = (0 != _reply.readInt());
                    return result;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setConfiguration(java.lang.String key, java.lang.String value) throws android.os.RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The key is written before the value, so the remote side must read the two
                    // strings in this order.
                    _data.writeString(key);
                    _data.writeString(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setConfiguration, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        // The default implementation receives the original arguments, not the
                        // parcel.
                        Stub.getDefaultImpl().setConfiguration(key, value);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getConfiguration(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null key is written as a null string and reaches the remote side as null.
                    _data.writeString(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getConfiguration, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().getConfiguration(key);
                    }
                    _reply.readException();
                    // May be null if the remote side wrote a null string.
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(IRFIDCallback callback) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sends the callback's binder so the remote side can call back through it; a
                    // null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null)
                    {
                        // The default implementation gets the callback object itself rather than
                        // its binder.
                        Stub.getDefaultImpl().setCallback(callback);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every method may throw RemoteException when the binder call fails, for example when the
     * remote process has died.
     */
    public boolean open() throws android.os.RemoteException;
    public void close() throws android.os.RemoteException;
    public boolean startReading() throws android.os.RemoteException;
    public boolean stopReading() throws android.os.RemoteException;
    public void setConfiguration(java.lang.String key, java.lang.String value) throws android.os.RemoteException;
    public java.lang.String getConfiguration(String key) throws android.os.RemoteException;
    public void setCallback(IRFIDCallback callback) throws android.os.RemoteException;
}
