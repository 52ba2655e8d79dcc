/*
 * Keeps typed handles to the template cut-out screen's views. inflate builds
 * activity_melvovan_remove_background with no parent, the private constructor fills every field
 * once by id, and getRoot returns the ConstraintLayout to display. The prompt EditText, generate
 * label and results row sit beside the back, compare and done controls and the image view.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

/** Holds the template cut-out screen's views; every field is set once in the constructor. */
@SuppressWarnings("unused")
public final class ActivityMelvoVanRemoveBackgroundBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView back;
    @NonNull public final ImageView compareButton;
    @NonNull public final TextView btnDone;
    @NonNull public final ImageView editorView;
    @NonNull public final EditText prompt;
    @NonNull public final TextView generate;
    @NonNull public final LinearLayout results;

    /**
     * findViewById also matches rootView itself and returns the first view with the id in a
     * depth-first search, so if the layout repeats an id, only one of those views is bound.
     */
    private ActivityMelvoVanRemoveBackgroundBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.compareButton = rootView.findViewById(R.id.compareButton);
        this.btnDone = rootView.findViewById(R.id.btnDone);
        this.editorView = rootView.findViewById(R.id.editorView);
        this.prompt = rootView.findViewById(R.id.prompt);
        this.generate = rootView.findViewById(R.id.generate);
        this.results = rootView.findViewById(R.id.results);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMelvoVanRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityMelvoVanRemoveBackgroundBinding((ConstraintLayout) inflater.inflate(R.layout.activity_melvovan_remove_background, null, false));
    }
}
