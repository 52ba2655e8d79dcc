package state

/** A step of the enhance screen's load, sent through the view model's events (ProcessFacesCoroutine) and shown by EnhanceStateCollector. */
interface LoadingState

enum class LoadingStates : LoadingState {
    Start, Loading, Content, RemoveObjects, ApiError, InternetError, NoFaces, Finish
}
