/*
 * Shared mutable scan type, -1 until set, plus barcode label strings.
 */
package app.bitmap

object BarcodeTypes {
	var scanType = -1
	const val labelQrCode = "QR Code"
	const val labelEan = "EAN"
	const val labelText = "Text"
}
