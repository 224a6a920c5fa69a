/*
 * Saves a Bitmap as a JPEG file. The bitmap is compressed at quality 100 into memory, then the
 * bytes are written under the given directory or, when none is given, a dated folder on external
 * storage. The saved file's path is returned, or an empty string when writing or closing fails.
 */
package com.jalritix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageSaver {
    public ImageSaver() {
    }

    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        return saveBitmap(context, "", fileName, bitmap);
    }

    public static String saveBitmap(Context context, String dirPath, String fileName, Bitmap bitmap) {
        byte[] data = toJpegBytes(bitmap);
        return saveBytes(context, dirPath, fileName, data);
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    public static String saveBytes(Context context, String dirPath, String fileName, byte[] data) {
        // The yyyyMMdd folder name is computed on every call but is used only when no directory is
        // passed.
        String dateDir = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        FileOutputStream stream = null;

        String path;
        try {
            if(dirPath == null || dirPath.trim().length() == 0) {
                dirPath = Environment.getExternalStorageDirectory() + "/dtts/touxiang/" + dateDir + "/";
            }

            File dir = new File(dirPath);
            if(!dir.exists()) {
                // If mkdirs fails, opening the stream below throws and the method returns an empty
                // string.
                dir.mkdirs();
            }

            File file = new File(dir, "" + fileName);
            path = file.getPath();
            stream = new FileOutputStream(new File(dir, "" + fileName));
            stream.write(data);
        } catch (Exception e) {
            path = "";
        } finally {
            // A failure while closing also makes the method report failure with an empty path.
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    path = "";
                }
            }

        }

        return path;
    }
}
