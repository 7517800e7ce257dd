/*
 * Saves a stream as a file under external storage, and turns a bitmap into a JPEG stream that
 * write2SDFromInput can save.
 */
package imagine.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes files to external storage. filePath holds where the last written file went.
 */
public class FileUtils {
	public String filePath;

	/**
	 * Writes input into fileName in the folder dir on external storage, making the folder if
	 * needed. Returns the file, or null when the storage is not mounted or the write fails.
	 */
	public File write2SDFromInput(String dir, String fileName, InputStream input) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		File file = new File(folder, fileName);
		// The result is ignored. If the folder cannot be made, opening the file throws and the
		// method returns null.
		folder.mkdirs();
		try (OutputStream output = new FileOutputStream(file)) {
			byte[] buffer = new byte[4 * 1024];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			// Set only after every byte is written, so a failed write leaves the previous path in
			// place. The input is read to its end but not closed here.
			filePath = file.getPath();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The bitmap as a JPEG stream. */
	public InputStream bitmap2IS(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100. The whole encoded image is held in memory, first in out and then in the
		// returned stream.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}
}
