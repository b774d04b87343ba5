package com.zendemex.sterlingwilson.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picture in the app's cache folder, for upload.
 */
public class FileCompressor {

    private static final int MAX_SIZE = 612;
    private static final int QUALITY = 75;

    private Context context;

    public FileCompressor(Context context) {
        this.context = context;
    }

    /**
     * Scales the picture so its long side is at most MAX_SIZE px, keeping its aspect, and returns
     * the written copy. Throws IOException when the file is no picture or cannot be written.
     */
    public File compressToFile(File imageFile) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imageFile);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(width, height));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);

        String name = imageFile.getName();
        int dot = name.lastIndexOf('.');
        File compressed = new File(context.getCacheDir(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("Cannot write " + compressed);
            }
        }
        return compressed;
    }
}
