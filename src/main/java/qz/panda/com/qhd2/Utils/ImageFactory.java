// App's own class, missing from the first commit: recompresses a picked image as JPEG until it fits a size limit.
package qz.panda.com.qhd2.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

    /**
     * Writes imgPath to outPath as JPEG, lowering the quality until the file is at most maxSize KB
     * (or quality reaches 10). needsDelete removes imgPath afterwards.
     */
    public void compressAndGenImage(String imgPath, String outPath, int maxSize, boolean needsDelete) throws IOException {
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        if (image == null) {
            throw new IOException("cannot decode " + imgPath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.size() / 1024 > maxSize && quality > 10) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        if (needsDelete) {
            new File(imgPath).delete();
        }
    }
}
