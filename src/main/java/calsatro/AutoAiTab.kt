package calsatro

// The auto tool's tabs on the remove-object pad: detected objects, text, wires.
enum class AutoAiTab {
    OBJECTS,
    TEXT,
    WIRE
}
