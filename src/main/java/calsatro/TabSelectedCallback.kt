package calsatro

// Set on the editor's tab layout; the first commit calls none of its members.
interface TabSelectedCallback
