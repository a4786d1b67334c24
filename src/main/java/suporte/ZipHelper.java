/*
 * Decompresses a zip stream into one output: it walks the entries and copies each entry's bytes
 * into os in 8 KB chunks. It closes os after an entry is copied and closes the zip stream when the
 * walk ends.
 */
package suporte;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHelper {

	public static void unzip(InputStream is, FileOutputStream os)
			throws IOException {
		ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is));

		try {
			ZipEntry ze;
			byte[] buffer = new byte[8192];
			int count;

			while ((ze = zin.getNextEntry()) != null) {

				try {
					while ((count = zin.read(buffer)) != -1)
						os.write(buffer, 0, count);
				} finally {
					os.close();
				}

			}
		} finally {
			zin.close();
		}
	}

}
