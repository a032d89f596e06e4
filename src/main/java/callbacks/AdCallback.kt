package callbacks

/** Called once the ad step it was handed to has finished. */
typealias AdCallback = () -> Unit
