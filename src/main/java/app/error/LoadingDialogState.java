package app.error;

/**
 * What the loading dialog shows while a request runs.
 */
public interface LoadingDialogState {
}
