package app.listeners

/**
 * Message for a FaceMesh GPU initialization failure on an emulator.
 */
internal const val GPU_FACEMESH_MESSAGE =
        "Initialization of FaceMesh cannot be completed with GPU running on emulator"
