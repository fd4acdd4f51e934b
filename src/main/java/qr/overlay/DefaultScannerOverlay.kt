package qr.overlay

/** The scanner overlay of the default (Google) mobile services. */
class DefaultScannerOverlay : ScannerOverlay
