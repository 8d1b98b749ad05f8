package com.rennonix.ga.plugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rennonix.ga.base.config.AppConfig;
import com.rennonix.ga.base.util.BitmapUtils;
import com.rennonix.ga.base.util.FileUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Helpers for bounded decoding, downscaling, JPEG encoding, thumbnail saving and image type
 * detection.
 */
public class GABitmapUtil {

    public static final String TAG = "GABitmapUtil";

    /**
     * A thumbnail is scaled down only when a side exceeds these bounds.
     */
    public static final int SMALL_IMAGE_MAX_WIDTH = 430;
    public static final int SMALL_IMAGE_MAX_HEIGHT = 430;
    public static final int SMALL_IMAGE_MIN_WIDTH = 215;
    public static final int SMALL_IMAGE_MIN_HEIGHT = 215;

    public static final String UPLOAD_BIG_IMAGE_SUFFIX = "_big";
    public static final String UPLOAD_SMALL_IMAGE_SUFFIX = "_small";
    public static final int MAX_LIMIT_BOUND_FOR_GAME_CIRCLE = 1080;
    public static final int DEFAULT_JPEG_QUALITY = 70;
    public static final int MAX_LIMIT_BOUND = 1440;
    public static final int MIN_LIMIT_BOUND = 160;


    /**
     * Returns null only for a null bitmap. The quality runs from 0 to 100, as Bitmap.compress
     * expects.
     */
    public static byte[] bitmapToJPEGBytes(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            Log.e(TAG, "bitmapToJPEGBytes null bitmap");
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return bos.toByteArray();
    }

    public static byte[] bitmapToJPEGBytes(Bitmap bitmap) {
        return bitmapToJPEGBytes(bitmap, DEFAULT_JPEG_QUALITY);
    }

    public static Bitmap decodeScaledBitmap(String path) {
        return decodeScaledBitmap(path, 0);
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds to choose inSampleSize, and the
     * second decodes the pixels. The result is then rotated by the EXIF degree of the file.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        // With maxSide 0 the side comes from computeMinSideLength. For example, 4000x3000 gives
        // 1080, so the pixel limit is 1080 * 1080 * 2 = 2,332,800.
        if (maxSide == 0) {
            maxSide = computeMinSideLength(width, height);
        }
        int defaultMaxPixels = maxSide * maxSide * 2;

        options.inSampleSize = BitmapUtils.INSTANCE.computeSampleSize(width, height, maxSide, defaultMaxPixels);
        options.inJustDecodeBounds = false;

        // Decode bitmap with inSampleSize set
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return BitmapUtils.INSTANCE.rotateBitmap(bitmap, BitmapUtils.INSTANCE.readPictureDegree(path), true);
    }

    // 缩小到maxSize以内的图片
    public static Bitmap resizeImageMaxSize(String picPath, int maxSize) throws IOException {
        // The file is opened twice because the bounds pass consumes the first stream.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(picPath)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeStream(bis, null, opts);
        bis.close();

        int scale = 0;
        // Finds the smallest power-of-two shift that fits both sides. For 4000x3000 with maxSize
        // 1000, 4000 >> 2 = 1000, so scale is 2 and inSampleSize is 4.
        while ((opts.outWidth >> scale > maxSize) || (opts.outHeight >> scale > maxSize)) {
            scale++;
        }
        bis = new BufferedInputStream(new FileInputStream(new File(picPath)));

        opts.inSampleSize = (int) Math.pow(2.0D, scale);
        opts.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeStream(bis, null, opts);
        try {
            bis.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return BitmapUtils.INSTANCE.rotateBitmap(bmp, BitmapUtils.INSTANCE.readPictureDegree(picPath), true);
    }

    /**
     * Stretches the resource to exactly size x size, ignoring aspect ratio. Returns null when the
     * resource does not decode.
     */
    public static Bitmap resizeImageSize(int drawableId, int size) {
        Bitmap bmp = BitmapFactory.decodeResource(ResourceHelper.getRes(), drawableId);

        if (bmp == null) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        float scaleSize = size / (float) width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, size / (float) height);
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        // createBitmap can return its source unchanged, so the source is recycled only when a new
        // bitmap was made.
        if (resizeBmp != bmp) {
            bmp.recycle();
        }
        return resizeBmp;
    }

    /**
     * 按最大边长和最大像素数对bitmap进行缩放
     *
     * @param originalBitmap 待缩放的原始Bitmap
     * @param maxSide        缩放后的bitmap的一条边的最大长度
     * @return 缩放后的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int maxSide, int maxPixels, boolean needCrop) {
        Bitmap scaledBitmap = null;
        if (originalBitmap != null) {
            if (maxSide == 0) {
                maxSide = computeMinSideLength(originalBitmap.getWidth(), originalBitmap.getHeight());
            }
            if (maxPixels == 0) {
                maxPixels = maxSide * maxSide * 2;
            }

            // 直接创建缩放后的图,需要根据当前的最大宽高进行正确的缩放
            int sampleSize = BitmapUtils.INSTANCE.computeSampleSize(originalBitmap.getWidth(), originalBitmap.getHeight(), maxSide, maxPixels);
            scaledBitmap = BitmapUtils.INSTANCE.resizeBitmapByScale(originalBitmap, 1.0f / sampleSize, needCrop);
        } else {
            Log.w(TAG, "invalid original bitmap");
        }

        return scaledBitmap;
    }

    public static int computeMinSideLength(int width, int height) {
        return computeMinSideLength(width, height, MAX_LIMIT_BOUND);
    }

    /**
     * Scales the shorter side by the factor that brings the longer side to defaultMaxLen, which is
     * floored at 160. 4000x3000 at 1440 gives 3000 / 2.78 = 1080. Smaller images grow: 800x600
     * also gives 1080.
     */
    public static int computeMinSideLength(int width, int height, int defaultMaxLen) {
        int maxNumOfPixels = (defaultMaxLen <= MIN_LIMIT_BOUND) ? MIN_LIMIT_BOUND : defaultMaxLen;
        int minSideLength = Math.min(width, height);
        int maxSize = Math.max(width, height);
        float volume = maxSize / (maxNumOfPixels * 1.0f);
        minSideLength = (int) (minSideLength / volume);
        return minSideLength;
    }

    /**
     * Writes nothing unless the array holds at least two ints. A file that fails to decode reports
     * -1 for both sides.
     */
    public static void getBitmapSize(String path, int[] size) {
        if (size == null || size.length < 2) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
    }

    /**
     * The sample size is the integer quotient of the longer side over 1080, not a power of two. A
     * 3000x2000 image gives 2, and anything within 1080 gives 1. A square image falls in the width
     * branch.
     */
    public static byte[] compressImageFromFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options); // 此时返回bm为空

        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float mWidth = 1080f;
        float mHeight = 1080f;
        int ss = 1;
        if (w >= h && w > mWidth) {
            ss = (int) (options.outWidth / mWidth);
        } else if (w < h && h > mHeight) {
            ss = (int) (options.outHeight / mHeight);
        }
        if (ss <= 0) {
            ss = 1;
        }
        options.inSampleSize = ss;
        bitmap = BitmapFactory.decodeFile(srcPath, options);
        bitmap = BitmapUtils.INSTANCE.rotateBitmap(bitmap, BitmapUtils.INSTANCE.readPictureDegree(srcPath), true);
        return bitmapToJPEGBytes(bitmap);
    }

    public static Bitmap decodeFileMaxSize(String srcPath, float maxSize) {
        return decodeFileMaxSize(srcPath, maxSize, maxSize);
    }

    /**
     * Same sampling rule as compressImageFromFile, with separate width and height bounds. This
     * method does not rotate by EXIF.
     */
    public static Bitmap decodeFileMaxSize(String srcPath, float maxWidth , float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options); // 此时返回bm为空

        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int ss = 1;
        if (w >= h && w > maxWidth) {
            ss = (int) (options.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            ss = (int) (options.outHeight / maxHeight);
        }
        if (ss <= 0) {
            ss = 1;
        }
        options.inSampleSize = ss;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Writes the big JPEG as "<base>_big" and a thumbnail as "<base>_small" in the thumb
     * directory. It returns the base path without a suffix, so callers append one.
     */
    public static String compressAndSaveUploadImage(String srcPath) {
        Bitmap bitmap = decodeScaledBitmap(srcPath);
        if (bitmap == null) {
            Log.e(TAG, "compressAndSaveUploadImage decode bitmap null");
            return null;
        }
        byte[] data = bitmapToJPEGBytes(bitmap);

        String fileSaveName = "img_msg_" + System.currentTimeMillis();
        String imageDirPath = AppConfig.getFileConfig().getAppThumbDirPath();
        boolean success = FileUtils.writeFile(imageDirPath + fileSaveName + UPLOAD_BIG_IMAGE_SUFFIX, data);
        if (success) {
            saveSmallImage(bitmap, fileSaveName + UPLOAD_SMALL_IMAGE_SUFFIX);
            return imageDirPath + fileSaveName;
        } else {
            // On success saveSmallImage recycles the bitmap instead, so it is recycled here only
            // on failure.
            bitmap.recycle();
            return null;
        }
    }

    /**
     * data must not be null. The name joins type, attach path and suffix: type 1 and "abc" give
     * "1abc_small".
     */
    public static String compressAndSaveChannelSmallImage(String imageSaveDirPath, int imageType, String imageAttachPath, byte[] data){
	    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	    String fileSaveName = imageType + imageAttachPath + UPLOAD_SMALL_IMAGE_SUFFIX;
	    boolean success = saveSmallImageWithDir(bitmap, fileSaveName, imageSaveDirPath);
	    return success ? imageSaveDirPath + fileSaveName : null;
    }

    private static String saveAndGetSmallImagePath(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        String fileSaveName = "img_msg_" + System.currentTimeMillis();
        String imageDirPath = AppConfig.getFileConfig().getAppThumbDirPath();
        boolean success = saveSmallImage(bitmap, fileSaveName + UPLOAD_SMALL_IMAGE_SUFFIX);
        if (success) {
            return imageDirPath + fileSaveName + UPLOAD_SMALL_IMAGE_SUFFIX;
        } else {
            return null;
        }
    }

    private static String saveAndGetChannelSmallImagePath(String imageFileDirPath, String channelImageName ,Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }
        String fileSaveName = channelImageName + UPLOAD_SMALL_IMAGE_SUFFIX;
        boolean success = saveSmallImageWithDir(bitmap, fileSaveName,imageFileDirPath);
        if (success) {
            return imageFileDirPath + fileSaveName;
        } else {
            return null;
        }
    }

    /**
     * Encodes at quality 100 into the thumb directory. It then recycles the bitmap it encoded: the
     * caller's own when no scaling was needed, otherwise the result of scaleBitmap.
     */
    private static boolean saveSmallImage(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            Log.e(TAG, "saveSmallImage bitmap null");
            return false;
        }
        // 对原始图片进行缩小后，拷贝到thumb目录下
        int maxSide = Math.max(SMALL_IMAGE_MAX_WIDTH, SMALL_IMAGE_MAX_HEIGHT);
        int defaultMaxPixels = maxSide * maxSide * 2;
        if (bitmap.getHeight() > SMALL_IMAGE_MAX_HEIGHT || bitmap.getWidth() > SMALL_IMAGE_MAX_WIDTH) {
            bitmap = scaleBitmap(bitmap, maxSide, defaultMaxPixels, true);
        }
        byte[] data = bitmapToJPEGBytes(bitmap, 100);

        if (data == null) {
            Log.e(TAG, "saveSmallImage jpeg bytes null");
            return false;
        }
        String imageDirPath = AppConfig.getFileConfig().getAppThumbDirPath();
        boolean success = FileUtils.writeFile(imageDirPath + fileName, data);
        bitmap.recycle();
        return success;
    }

    /**
     * Same as saveSmallImage, but dirPath is joined to fileName as is, so it must end with a
     * separator.
     */
    private static boolean saveSmallImageWithDir(Bitmap bitmap, String fileName,String dirPath) {
        if (bitmap == null) {
            Log.e(TAG, "saveSmallImage bitmap null");
            return false;
        }
        // 对原始图片进行缩小后，拷贝到指定目录下
        int maxSide = Math.max(SMALL_IMAGE_MAX_WIDTH, SMALL_IMAGE_MAX_HEIGHT);
        int defaultMaxPixels = maxSide * maxSide * 2;
        if (bitmap.getHeight() > SMALL_IMAGE_MAX_HEIGHT || bitmap.getWidth() > SMALL_IMAGE_MAX_WIDTH) {
            bitmap = scaleBitmap(bitmap, maxSide, defaultMaxPixels, true);
        }
        byte[] data = bitmapToJPEGBytes(bitmap, 100);

        if (data == null) {
            Log.e(TAG, "saveSmallImage jpeg bytes null");
            return false;
        }
        boolean success = FileUtils.writeFile(dirPath + fileName, data);
        bitmap.recycle();
        return success;
    }

    /**
     * A file that does not decode gives null.
     */
    public static String regenerateSmallImageAttach(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return saveAndGetSmallImagePath(bitmap);
    }

    public static String regenerateSmallImageAttach(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return saveAndGetSmallImagePath(bitmap);
    }

    public static String regenerateChannelSmallImageAttach(String imageFilePath , String attachPath , byte[] data){
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return saveAndGetChannelSmallImagePath(imageFilePath,attachPath,bitmap);
    }

    /**
     * Compared against the outMimeType that BitmapFactory reports from a bounds-only decode.
     */
    public static final String MIME_TYPE_GIF = "image/gif";

    public static final String MIME_TYPE_PNG = "image/png";

    public static final String MIME_TYPE_JPEG = "image/jpeg";

    public static final String MIME_TYPE_WEBP = "image/webp";

    public static final String MIME_TYPE_BMP = "image/bmp";

    /**
     * Returned by getImageType. IMAGE_TYPE_NONE covers unknown formats and files that do not
     * decode.
     */
    public static final int IMAGE_TYPE_NONE = 0;
    public static final int IMAGE_TYPE_JPEG = 1;
    public static final int IMAGE_TYPE_WEBP = 2;
    public static final int IMAGE_TYPE_PNG = 3;
    public static final int IMAGE_TYPE_GIF = 4;
    public static final int IMAGE_TYPE_BMP = 5;

    /**
     * 判断图片是否为GIF格式
     */
    public static boolean isGif(String picPath) {
        if (StringUtils.isBlank(picPath)) {
            return false;
        }

        if (picPath.lastIndexOf('.') >= 0) {
            // check by extension
            String extension = picPath.substring(picPath.lastIndexOf('.') + 1);
            if (extension.equalsIgnoreCase("gif")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 使用BitmapFactory的decode形式来判断文件类型
     */
    public static boolean isGifByDecode(String picPath) {
        if (StringUtils.isBlank(picPath)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        return MIME_TYPE_GIF.equals(options.outMimeType);
    }

    /**
     * 使用BitmapFactory的decode形式来判断文件类型
     */
    @Nullable
    public static String getBitmapTypeByDecode(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        String type = options.outMimeType;
        if (type == null) {
            return null;
        }
        switch (type){
            case MIME_TYPE_GIF:{
                return ".gif";
            }
            case MIME_TYPE_BMP:{
                return ".bmp";
            }
            case MIME_TYPE_JPEG:{
                return ".jpeg";
            }
            case MIME_TYPE_PNG:{
                return ".png";
            }
            case MIME_TYPE_WEBP:{
                return ".webp";
            }
            default:
                return null;
        }
    }

    /**
     * 使用BitmapFactory的decode形式来判断文件类型
     */
    public static int getImageType(String picPath) {
        String type = getBitmapTypeByDecode(picPath);
        if (type == null){
            return IMAGE_TYPE_NONE;
        }
        switch (type){
            case ".bmp":{
                return IMAGE_TYPE_BMP;
            }
            case ".gif":{
                return IMAGE_TYPE_GIF;
            }
            case ".jpeg":{
                return IMAGE_TYPE_JPEG;
            }
            case ".png":{
                return IMAGE_TYPE_PNG;
            }
            case ".webp":{
                return IMAGE_TYPE_WEBP;
            }
            default:
                return IMAGE_TYPE_NONE;
        }
    }

    /**
     * 判断图片是否为PNG格式
     */
    public static boolean isPng(String picPath) {
        if (StringUtils.isBlank(picPath)) {
            return false;
        }

        if (picPath.lastIndexOf('.') >= 0) {
            // check by extension
            String extension = picPath.substring(picPath.lastIndexOf('.') + 1);
            if (extension.equalsIgnoreCase("png")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 使用BitmapFactory的decode形式来判断文件类型
     */
    public static boolean isPNGByDecode(String picPath) {
        if (StringUtils.isBlank(picPath)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        return MIME_TYPE_PNG.equals(options.outMimeType);
    }

    /**
     * imgUrl is a local file path. Returns null when it is empty or the file is missing. Size 0
     * lets decodeScaledBitmap choose the bound.
     */
    public static Bitmap getBitmapFromImgUrl(String imgUrl, int size) {
        if(TextUtils.isEmpty(imgUrl)){
            com.rennonix.ga.base.util.Log.i(TAG,"return null for path null");
            return null;
        }
        if(!FileUtils.isFileExist(imgUrl)){
            com.rennonix.ga.base.util.Log.i(TAG,"return null for file null");
            return null;
        }
        Bitmap bitmap = null;
        bitmap = GABitmapUtil.decodeScaledBitmap(imgUrl,size);
        com.rennonix.ga.base.util.Log.i(TAG, "getBitmapFromImgUrl bitmap " + bitmap);
        return bitmap;
    }

}
