package com.rennonix.ga.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;

import com.rennonix.ga.base.cache.ImageCache;
import com.rennonix.ga.base.util.ExpressionDataHelper;
import com.rennonix.ga.base.util.FacePatternUtil;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {

	private static final String TAG = "ExpressionUtil";
	/**
	 * Matches either "[f0" plus two digits plus "]", such as "[f012]", or "[word/text]" with the
	 * shortest non-space text, such as "[abc/x1]". Matching ignores case.
	 */
	public static Pattern FacePatten = Pattern.compile("\\[f0[0-9]{2}\\]|\\[(\\w+)/(\\S+?)\\]",
			Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
	
	/**
	 * Turns each recognised face code found at or after start into an image. Codes whose resource
	 * id is 0 stay as plain text.
	 */
	private static void faceExpressionBySize(Context context, SpannableString spannableString, Pattern patten, int start, int size) {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			int res = ExpressionDataHelper.newInstance().getResIdByCode(key);
			if (res != 0) {
			    // The cache key carries the size, so each size gets its own bitmap: res 100 at
			    // size 48 uses "100_48". Size 0 uses the resource unscaled under the key "100".
			    String imageKey = size > 0 ? res + "_" + size : String.valueOf(res);
                BitmapDrawable bitmapDrawable = ImageCache.getInstance().getBitmapFromMemory(imageKey);
                Bitmap bitmap;
                if (bitmapDrawable != null) {
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    if (size > 0){
                        bitmap = GABitmapUtil.resizeImageSize(res, size);
                        ImageCache.getInstance().addBitmapDrawableToCache(imageKey, new BitmapDrawable(ResourceHelper.getRes(), bitmap));
                    } else {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                        ImageCache.getInstance().addBitmapDrawableToCache(imageKey, new BitmapDrawable(ResourceHelper.getRes(), bitmap));
                    }
                }
				ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BOTTOM);
				int endIndex = matcher.start() + key.length();
                spannableString.setSpan(imageSpan, matcher.start(), endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The code characters under the image are also set to a 1px text size.
                spannableString.setSpan(new AbsoluteSizeSpan(1), matcher.start(), endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * Returns at once when start > changedsize. Otherwise it removes every ImageSpan from offset
	 * to the end and rescans that tail. Match positions are relative to offset.
	 */
	public static void fillFaceOnChangeBySize(Context context, Editable editable, int offset, int start, int changedsize,
			int size) {
		if (start > changedsize) {
			return;
		}
		// clear old faces
		ImageSpan[] imageSpans = editable.getSpans(offset, editable.length(), ImageSpan.class);
		if (imageSpans != null && imageSpans.length > 0) {
			for (int i = 0; i < imageSpans.length; i++) {
				editable.removeSpan(imageSpans[i]);
			}
		}
		Matcher matcher = FacePatten.matcher(editable.subSequence(offset, editable.length()));
		int index = 0;
		int changedEnd = offset + changedsize;
		while (matcher.find()) {
			String code = matcher.group();
			int startIndex = matcher.start();
			if (startIndex >= 0) {
				ImageSpan imageSpan = null;
				// When start is 0, matches at or past changedEnd reuse the removed spans in their
				// old order instead of decoding again. This relies on spans and matches being in
				// the same order.
				if (imageSpans != null && imageSpans.length > 0 && start == 0 && startIndex >= changedEnd
						&& index < imageSpans.length) {
					imageSpan = imageSpans[index++];
				} else {
					int resId = ExpressionDataHelper.newInstance().getResIdByCode(code);
					if(resId != 0){
					    String imageKey = size > 0 ? resId + "_" + size : String.valueOf(resId);
	                    BitmapDrawable bitmapDrawable = ImageCache.getInstance().getBitmapFromMemory(imageKey);
	                    Bitmap bitmap;
	                    if (bitmapDrawable != null) {
	                        bitmap = bitmapDrawable.getBitmap();
	                    } else {
	                        // The size is passed through even when it is 0 here. Unlike
	                        // faceExpressionBySize, there is no unscaled branch.
	                        bitmap = GABitmapUtil.resizeImageSize(resId, size);
	                        ImageCache.getInstance().addBitmapDrawableToCache(imageKey, new BitmapDrawable(ResourceHelper.getRes(), bitmap));
	                    }
		    			imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BOTTOM);
					}
				}
				if (imageSpan != null) {
					// Adds offset back, because the matcher ran on the subsequence that starts at
					// offset.
					editable.setSpan(imageSpan, startIndex + offset, startIndex + code.length() + offset,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	public static void fillFaceOnChange(Context context, Editable editable, int offset, int start, int changedsize,
			int largeFaceResId) {
		if (start > changedsize) {
			return;
		}
		fillFaceOnChangeBySize(context, editable, offset, start, changedsize, getLargeTextFaceSize(largeFaceResId));
	}

	/**
	 * Any failure is logged and gives an empty SpannableString instead of throwing.
	 */
	public static SpannableString getExpressionFaceLargeTextSize(Context context, String txt, int largeFaceResId) {
		try {
			return getExpressionFaceLargeTextSize(context, txt, largeFaceResId, 0);
		} catch (Exception e) {
			com.rennonix.ga.base.util.Log.e(TAG, "getExpressionFaceLargeTextSize failed", e);
		}
		return new SpannableString("");
	}

	public static SpannableString getExpressionFaceLargeTextSize(Context context, String txt, int largeFaceResId,
			int start) {
		return expressFace(context, txt, getLargeTextFaceSize(largeFaceResId), start);
	}

	public static SpannableString getExpressionFace(Context context, String txt, int size, int start) {
		return expressFace(context, txt, size, start);
	}
	
	public static SpannableString getExpressionMediumTextFaceSize(Context context, String txt, int mediumResId) {
        return getExpressionMediumTextFaceSize(context, txt, mediumResId, 0);
    }
	
	public static SpannableString getExpressionMediumTextFaceSize(Context context, String txt, int mediumResId,
            int start) {
        return expressFace(context, txt, getMediumTextFaceSize(mediumResId), start);
    }

	/**
	 * Rewrites the text with FacePatternUtil from start, then scans the whole result from 0. If an
	 * exception occurs, it is logged and the string is returned with whatever spans were set
	 * before the failure.
	 */
	private static SpannableString expressFace(Context context, String txt, int size, int start) {
		String replaceTxt = FacePatternUtil.replaceFacePattern(txt, start);
		SpannableString spannableString = new SpannableString(replaceTxt);
		try {
			faceExpressionBySize(context, spannableString, ExpressionUtil.FacePatten, 0, size);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannableString;
	}

	/**
	 * The dimension plus 4dp plus 2px: 20px at density 2 gives 20 + 8 + 2 = 30.
	 */
	private static int getLargeTextFaceSize(int largeFaceResId) {
		return ResourceHelper.getRes().getDimensionPixelSize(largeFaceResId)
				+ (int) (ResourceHelper.getRes().getDisplayMetrics().density * 4) + 2;
	}

	/**
	 * Like the large size but without the extra 2px: 20px at density 2 gives 28.
	 */
	private static int getMediumTextFaceSize(int mediumFaceResId) {
        return ResourceHelper.getRes().getDimensionPixelSize(mediumFaceResId)
                + (int) (ResourceHelper.getRes().getDisplayMetrics().density * 4);
    }

}
