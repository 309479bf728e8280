/*
 * Stand-in for the wallet app's callback interface, written by hand in the shape AIDL generates, with just the
 * members AlipayServiceHelper implements. Not part of the library: the wallet app defines it.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

  public static abstract class Stub extends Binder implements IRemoteServiceCallback {
    private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";
    static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_isHideLoadingScreen = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_payEnd = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_setVisible = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteServiceCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof IRemoteServiceCallback) {
        return (IRemoteServiceCallback) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      if (code < TRANSACTION_startActivity || code > TRANSACTION_setVisible) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      if (code == TRANSACTION_startActivity) {
        String className = data.readString();
        String packageName = data.readString();
        int callingPid = data.readInt();
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        this.startActivity(className, packageName, callingPid, bundle);
      } else if (code == TRANSACTION_isHideLoadingScreen) {
        this.isHideLoadingScreen();
      } else if (code == TRANSACTION_payEnd) {
        boolean success = data.readInt() != 0;
        this.payEnd(success, data.readString());
      } else {
        this.setVisible(data.readInt() != 0);
      }
      reply.writeNoException();
      return true;
    }

    private static class Proxy implements IRemoteServiceCallback {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void startActivity(String className, String packageName, int callingPid, Bundle bundle)
          throws RemoteException {
        Parcel data = start();
        data.writeString(className);
        data.writeString(packageName);
        data.writeInt(callingPid);
        if (bundle != null) {
          data.writeInt(1);
          bundle.writeToParcel(data, 0);
        } else {
          data.writeInt(0);
        }
        call(TRANSACTION_startActivity, data);
      }

      @Override
      public void isHideLoadingScreen() throws RemoteException {
        call(TRANSACTION_isHideLoadingScreen, start());
      }

      @Override
      public void payEnd(boolean success, String msg) throws RemoteException {
        Parcel data = start();
        data.writeInt(success ? 1 : 0);
        data.writeString(msg);
        call(TRANSACTION_payEnd, data);
      }

      @Override
      public void setVisible(boolean visible) throws RemoteException {
        Parcel data = start();
        data.writeInt(visible ? 1 : 0);
        call(TRANSACTION_setVisible, data);
      }

      private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          remote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  void startActivity(String className, String packageName, int callingPid, Bundle bundle) throws RemoteException;

  void isHideLoadingScreen() throws RemoteException;

  void payEnd(boolean success, String msg) throws RemoteException;

  void setVisible(boolean visible) throws RemoteException;
}
