/*
 * Checks that FileCompressor turns a PNG in the app's files folder into a JPEG in the cache
 * folder, with the same base name and half the width and height. The output is decoded with the
 * JDK's ImageIO, so the check sees the real file bytes rather than Robolectric's bitmap shadows.
 */
package com.zendemex.sterlingwilson.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class FileCompressorTest {

    @Test
    public void writesAScaledDownJpegIntoTheCacheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 1224x800 source maps to the asserted 612x400, exactly half on each side, so the aspect
        // ratio is kept; the solid fill just gives the encoder a complete image.
        Bitmap picture = Bitmap.createBitmap(1224, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        File compressed = new FileCompressor(context).compressToFile(photo);
        // Expected path: the cache folder plus the input's base name "photo" with the extension
        // changed to .jpg.
        assertEquals(new File(context.getCacheDir(), "photo.jpg"), compressed);
        // read back by the JDK, not by Android's shadows
        try (ImageInputStream in = ImageIO.createImageInputStream(compressed)) {
            // ImageIO picks the reader by sniffing the stream's bytes, so the format name reflects
            // the file's contents, not its extension.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertEquals("JPEG 612x400", reader.getFormatName() + " " + reader.getWidth(0) + "x" + reader.getHeight(0));
        }
    }
}
