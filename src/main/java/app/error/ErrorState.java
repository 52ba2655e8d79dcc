package app.error;

/**
 * An error popup's content: each part is a resource id, or null when the popup leaves it out.
 */
public interface ErrorState {
    Integer getIcon();

    Integer getTitle();

    Integer getBody();

    Integer getRetryText();

    Integer getCloseText();
}
