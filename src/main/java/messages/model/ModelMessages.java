package messages.model;

/** Epoxy's generated models' check messages (ClothItemModel's post-bind check). */
public final class ModelMessages {
    public static final String BIND_CHECK = "The model was changed during the bind call.";

    private ModelMessages() {
    }
}
