/*
 * Decodes image files into ARGB_8888 bitmaps, either at full size or sampled down while decoding
 * and then stretched to an exact target size; both methods return null when the file cannot be
 * decoded.
 */
package com.brivivia.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivivia.framework.utils.FileUtil;

public class BitmapUtils {

	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		if (FileUtil.isFileExist(path)) {
			// 读取Bitmap内容
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inPurgeable = true;
			ops.inInputShareable = true;
			// ARGB_8888 keeps the colour and alpha channels of the decoded image.
			ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
			ops.inDither = true;
			bitmap = BitmapFactory.decodeFile(path, ops);
		}

		return bitmap;
	}

	public static Bitmap loadScaledBitmap(String path, int dstWidth,
			int dstHeight) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Don't return a bitmap, just get the width/height of the original
		// image.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);

		// Recompute the sample size.
		int sampleSize = 1;
		// Sampling happens only when both sides exceed the target, and the ratio of the side with
		// less excess is used; e.g. 4000x3000 to 400x200: 3000*400 > 4000*200, so sampleSize =
		// floor(4000/400) = 10.
		if (opt.outHeight > dstHeight && opt.outWidth > dstWidth) {
			if ((float) opt.outHeight * dstWidth > (float) opt.outWidth * dstHeight) {
				sampleSize = (int) Math.floor((float) opt.outWidth
						/ (float) dstWidth);
			} else {
				sampleSize = (int) Math.floor((float) opt.outHeight
						/ (float) dstHeight);
			}
		}

		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sampleSize;

		Bitmap bmpTemp = BitmapFactory.decodeFile(path, opt);
		if (bmpTemp != null) {
			// createScaledBitmap forces the exact target size and does not keep the aspect ratio.
			return Bitmap.createScaledBitmap(bmpTemp, dstWidth, dstHeight, true);
		} else {
			return null;
		}
	}
}
