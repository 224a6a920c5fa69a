package com.jalritix.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The barcode formats DecodeThread looks for when none are given.
 */
final class DecodeFormats {

	/** 1-D product codes */
	static final Collection<BarcodeFormat> FIRST_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
			BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8);
	/** 1-D industrial codes */
	static final Collection<BarcodeFormat> SECOND_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
			BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
	/** 2-D codes */
	static final Collection<BarcodeFormat> THIRD_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE,
			BarcodeFormat.DATA_MATRIX);

	private DecodeFormats() {
	}

}
