/*
 * Stand-in for the wallet app's service interface, written by hand in the shape AIDL generates, with just the
 * members AlipayServiceHelper uses. Not part of the library: the wallet app provides the service.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

  public static abstract class Stub extends Binder implements IAlixPay {
    private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
    static final int TRANSACTION_Pay = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IAlixPay asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof IAlixPay) {
        return (IAlixPay) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_Pay: {
          data.enforceInterface(DESCRIPTOR);
          String result = this.Pay(data.readString());
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case TRANSACTION_registerCallback:
          data.enforceInterface(DESCRIPTOR);
          this.registerCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case TRANSACTION_unregisterCallback:
          data.enforceInterface(DESCRIPTOR);
          this.unregisterCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IAlixPay {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public String Pay(String payInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(payInfo);
          remote.transact(TRANSACTION_Pay, data, reply, 0);
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
        call(TRANSACTION_registerCallback, callback);
      }

      @Override
      public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
        call(TRANSACTION_unregisterCallback, callback);
      }

      private void call(int code, IRemoteServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  String Pay(String payInfo) throws RemoteException;

  void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

  void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;
}
