package app.draviren;

import android.os.IInterface;
import android.support.v4.os.IResultReceiver;

/**
 * The result-callback binder interface ResultReceiverBinder implements (written from it): the support
 * library's IResultReceiver under the app's name, with the same interface token.
 */
public interface IResultCallback extends IInterface {
    String DESCRIPTOR = IResultReceiver.DESCRIPTOR;
}
