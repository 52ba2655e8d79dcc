/*
 * Binder object that receives a result over IPC and hands it to a local ResultReceiver. onTransact
 * checks the caller's interface token for codes 1 through 16777215, and answers code 1598968902 by
 * writing the descriptor. For code 1 it reads an int result code, then a presence flag with an
 * optional Bundle, and calls receiver.send. Every other code goes to Binder's default handling.
 */
package app.draviren;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverBinder extends Binder implements IResultCallback {
    public final ResultReceiver receiver;
    public static final int TRANSACTION_ID;

    public ResultReceiverBinder(ResultReceiver receiver) {
        super();
        this.receiver = receiver;
        // Attaching itself under the descriptor lets queryLocalInterface on this binder return
        // this object within the same process.
        this.attachInterface(this, IResultCallback.DESCRIPTOR);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = IResultCallback.DESCRIPTOR;
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }

        boolean handled;
        if (code == 1598968902) {
            reply.writeString(descriptor);
            handled = true;
        } else if (code != 1) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            int resultCode = data.readInt();
            // A zero flag means no Bundle follows in the parcel, so null is passed on. Any other
            // value means a Bundle is read from the parcel.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            this.receiver.send(resultCode, resultData);
            handled = true;
        }

        return handled;
    }

    @Override
    public final IBinder asBinder() {
        return (IBinder)this;
    }

    static {
        TRANSACTION_ID = 0;
    }
}
