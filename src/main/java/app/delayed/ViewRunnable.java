/*
 * Runs one of two deferred view actions chosen by mode: mode 0 makes the view clickable again, and
 * any other mode asks the input method manager to show the soft keyboard for the view.
 */
package app.delayed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewRunnable implements Runnable {
    public final View view;
    public final int mode;

    public ViewRunnable(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.setClickable(true);
                break;
            default:
                View rootView = view;
                ((InputMethodManager) rootView.getContext().getSystemService("input_method")).showSoftInput(rootView, 0);
                break;
        }
    }
}
