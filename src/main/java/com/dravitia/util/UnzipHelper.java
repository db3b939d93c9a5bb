/*
 * Copies every entry of an asset zip into the app's files directory on the first call to init,
 * then creates a marker file so later calls return at once. Entries stream through one 8 KB
 * buffer, and directory entries only create folders. An IOException is logged and leaves the
 * marker unwritten, so the next init call processes the whole archive again.
 */
package com.dravitia.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 把 assets 中的游戏资源包解压到 files 目录，只解压一次
 */
public class UnzipHelper {

	private static final String ZIP_NAME = "game_res.zip";
	private static final String MARKER = ".unzipped";

	public static void init(Context context) {
		File dir = context.getFilesDir();
		File marker = new File(dir, MARKER);
		if (marker.exists()) {
			return;
		}
		try {
			InputStream in = context.getAssets().open(ZIP_NAME);
			ZipInputStream zip = new ZipInputStream(in);
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int len;
				while ((len = zip.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				out.close();
			}
			zip.close();
			marker.createNewFile();
		} catch (IOException e) {
			Log.e("UnzipHelper", "unzip " + ZIP_NAME + " failed: " + e.getMessage());
		}
	}
}
