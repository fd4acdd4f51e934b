package qr.overlay

/**
 * What ProviderFactory.getCardFactory supplies: the overlay drawn over the camera while a code is
 * scanned. Nothing reads more than the type yet.
 */
interface ScannerOverlay
