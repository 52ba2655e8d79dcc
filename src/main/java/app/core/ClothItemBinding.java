/*
 * Inflates the auto_ai_tool_view layout straight into a caller's parent and keeps handles to its
 * views. The private constructor runs only after attaching and looks each field up by id beneath
 * that parent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixvelio.app.remove.R;

/**
 * Views of layout auto_ai_tool_view, the Auto AI panel of the remove-object screen (found objects,
 * select all, loading and empty states); inflated into its parent.
 */
public final class ClothItemBinding {
    /**
     * Also reaches whatever the parent already contained, since it is the parent itself and not a
     * view of the inflated layout.
     */
    @NonNull public final View root;
    @NonNull public final RecyclerView rcvObjects;
    @NonNull public final View layoutSelectAll;
    @NonNull public final View iconAll;
    @NonNull public final TextView numberObjectFound;
    @NonNull public final View vNoObjects;
    @NonNull public final View loading;

    private ClothItemBinding(@NonNull View root) {
        this.root = root;
        this.rcvObjects = root.findViewById(R.id.rcvObjects);
        this.layoutSelectAll = root.findViewById(R.id.layoutSelectAll);
        this.iconAll = root.findViewById(R.id.iconAll);
        this.numberObjectFound = root.findViewById(R.id.numberObjectFound);
        this.vNoObjects = root.findViewById(R.id.vNoObjects);
        this.loading = root.findViewById(R.id.loading);
    }

    @NonNull
    public static ClothItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.auto_ai_tool_view, parent, true);
        // Attaching returns the parent rather than the layout's top view, so the parent becomes
        // root and every lookup searches all of it.
        return new ClothItemBinding(parent);
    }
}
