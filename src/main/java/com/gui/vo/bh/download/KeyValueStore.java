package com.gui.vo.bh.download;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * An append-only file of "key=millis" lines on external storage, named by string id 78. Methods
 * return quietly when storage is unmounted or I/O fails.
 */
public class KeyValueStore {	
	private String fileName;
	
	public KeyValueStore() {
		fileName = Strings.getString(78);
	}

	private File getStoreFile() {
		if (isStorageMounted()) {
			File file = new File(Environment.getExternalStorageDirectory(),
					fileName);
			if (ensureParentDir(file)) {
				return file;
			}
			// Null when the parent directory cannot be created.
			return null;
		}

		return null;
	}
	
	private void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void closeQuietly(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean ensureParentDir(File file) {
		String parent = file.getParent();
		// A bare name has no parent, so no file is used.
		if (parent == null || "".equals(parent)) {
			return false;
		}

		File dir = new File(parent);

		return dir.exists() ? true : dir.mkdirs();
	}
	
	private boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public boolean containsKey(String key) {
		File file = getStoreFile();
		if (file == null || !file.exists()) {
			return false;
		}

		BufferedReader reader = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			while ((line = reader.readLine()) != null) {
				try {
					String[] split = line.split("=");
					// Lines without exactly one "=" are ignored, so keys containing "=" never
					// match.
					if (split.length == 2) {
						if (key.equals(split[0])) {
							return true;
						}
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		} finally {
			closeQuietly(in);
		}
		
		return false;
	}
	
	public void put(String key) {
		File file = getStoreFile();
		if (file == null) {
			return;
		}

		OutputStream out = null;
		try {
			// Append mode keeps earlier lines, so calling put without containsKey can write
			// duplicates.
			out = new FileOutputStream(file, true);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
			StringBuilder sb = new StringBuilder();
			sb.append(key).append("=").append(System.currentTimeMillis())
					.append("\n");
			bw.write(sb.toString());
			bw.flush();
		} catch (Exception e) {
		} finally {
			closeQuietly(out);
		}
	}
}
