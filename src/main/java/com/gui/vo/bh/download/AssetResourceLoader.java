package com.gui.vo.bh.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import com.gui.vo.bh.cache.ConfigStore;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads strings and images from one packed asset made of sections, each an int type, an int
 * length, then the body. Type -1 ends the list, type 1 holds images and type 2 holds the string
 * table. The caches are static and shared by every caller.
 */
public class AssetResourceLoader {
	private static Map stringTable = new HashMap();
	private static Map bitmapCache = new HashMap();
	private static int pendingId;
	private static int pendingSize;
	private static int cachedDensity;
	
	static {
		// -1 marks that nothing is pending.
		pendingId = -1;
		pendingSize = -1;
	}

	private static int getDensity(Context context) {
		if (cachedDensity == 0) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Density is densityDpi squared over 240, so 320 dpi gives 426. It is computed once
			// and reused, so later configuration changes are not seen.
			cachedDensity = (int)((float)dm.densityDpi * (float)dm.densityDpi / DisplayMetrics.DENSITY_HIGH);
		}
		
		return cachedDensity;
	}
	
	public static Bitmap createEmptyBitmap(Context context, int w, int h) {
		pendingSize = w;
		pendingSize = h;
		// Every call uses the same key, "9999.png", so the first bitmap created is returned to
		// later calls whatever size they ask for.
		String fileName = pngFileName(9999);
		ConfigStore configStore = ConfigStore.getInstance(context);
		Bitmap bitmap = (Bitmap)configStore.get(fileName);
		if (bitmap == null) {
			try {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				// Returns null on out-of-memory, so callers must handle null.
				return null;
			}

			configStore.put(fileName, bitmap);
			return bitmap;
		} else {
			return bitmap;
		}
	}
	
	public static Drawable getDrawable(Context context, int id) {
		Drawable baseDrawable = null;
		if (bitmapCache.containsKey(Integer.valueOf(id))) {
			baseDrawable = toDrawable(context,(Bitmap)bitmapCache.get(Integer.valueOf(id)));
		} else {
			Bitmap bitmap = loadBitmapFromAssets(context,id);
			if(bitmap != null) {
				baseDrawable = toDrawable(context,bitmap);
			}
		}
		
		return baseDrawable;
	}
	
	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		bd.setTargetDensity(getDensity(context));
		return bd;
	}
	
	/**
	 * Left-pads the id with zeros to four digits, so 7 becomes "0007.png". Ids of four or more
	 * digits are not padded.
	 */
	private static String pngFileName(int id) {
		String baseId = id + "";
		int add = 4 - baseId.length();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < add; ++i) {
			sb.append("0");
		}

		sb.append(baseId).append(".png");
		return sb.toString();
	}
	
	private static void parseStringTable(byte[] datas) throws IOException {
		String dataString = new String(datas, "utf-8");
		BufferedReader br = new BufferedReader(new StringReader(dataString));

		String line;
		while ((line = br.readLine()) != null) {
			// Lines starting with "#" are skipped, and only the first "=" splits, so values may
			// contain "=". A key that is not an integer throws NumberFormatException and ends the
			// parse.
			if (line.contains("=") && !line.startsWith("#")) {
				int equalIndex = line.indexOf("=");
				stringTable.put(Integer.valueOf(line.substring(0, equalIndex)),
						line.substring(equalIndex + 1));
			}
		}
	}
	
	public static Bitmap getBitmap(Context context, int id) {
		return bitmapCache.containsKey(Integer.valueOf(id)) ? (Bitmap)
				bitmapCache.get(Integer.valueOf(id))
				: loadBitmapFromAssets(context,id);
	}
	
	public static Drawable getNinePatchDrawable(Context context, int id) {
		NinePatchDrawable ninePatchDrawable = null;
		try {
			Bitmap bitmap = (Bitmap)bitmapCache.get(id);
			if (bitmap == null) {
				bitmap = loadBitmapFromAssets(context,id);
			}
			
			// bitmap is null when the id is not found, and the resulting exception is caught below
			// so null is returned.
			byte[] ninePatchChunk = bitmap.getNinePatchChunk();
			if (!NinePatch.isNinePatchChunk(ninePatchChunk)) {
				return null;
			}
			
			Rect padding = new Rect();
			NinePatchChunk chunk = NinePatchChunk.parse(ninePatchChunk);
			ninePatchDrawable = new NinePatchDrawable(bitmap, ninePatchChunk, chunk.padding,
					null);
			ninePatchDrawable.getPadding(padding);
			ninePatchDrawable.setTargetDensity(getDensity(context));
		} catch (Exception e) {
			e.printStackTrace();
			ninePatchDrawable = null;
		}
		
		return ninePatchDrawable;
	}

	public static String getString(Context context,int id) {
		// The table is loaded on the first lookup. If loading fails it stays empty and is retried
		// on every call.
		if (stringTable.size() == 0) {
			try {
				InputStream inputStream = context.getAssets().open(
						new String(new byte[] { 106, 112, 108 }));
				DataInputStream dataInputStream = new DataInputStream(
						inputStream);

				while (true) {
					int type = dataInputStream.readInt();
					if (type == -1) {
						inputStream.close();
						break;
					}

					int length = dataInputStream.readInt();
					if (type == 2) {
						byte[] datas = new byte[length];
						dataInputStream.readFully(datas);
						parseStringTable(datas);
						inputStream.close();
						break;
					} else {
						dataInputStream.skipBytes(length);
					}
				}
			} catch (Exception e) {
			}
		}

		// Unknown ids give null.
		return (String) stringTable.get(id);
	}
	
	private static Bitmap loadBitmapFromAssets(Context context, int id) {
		try {
			InputStream inputStream = context.getAssets().open(
					new String(new byte[] { 106, 112, 108 }));
			DataInputStream dataInputStream = new DataInputStream(inputStream);
			int offset = 0;

			while (true) {
				int type = dataInputStream.readInt();
				if (type == -1) {
					break;
				}

				int length = dataInputStream.readInt();
				if (type != 1) {
					dataInputStream.skipBytes(length);
				} else {
					// Each image entry is an int id, an int size, then size bytes of encoded
					// image.
					while (true) {
						int fileNameHash = dataInputStream.readInt();
						int size = dataInputStream.readInt();
						offset += 4;
						if (fileNameHash == id) {
							byte[] datas = new byte[size];
							dataInputStream.readFully(datas);
							Bitmap bitmap = BitmapFactory.decodeByteArray(
									datas, 0, datas.length);
							// A failed decode caches null under the id, and containsKey then
							// returns that null on later lookups.
							bitmapCache.put(Integer.valueOf(id), bitmap);
							inputStream.close();
							return bitmap;
						}

						dataInputStream.skipBytes(size);
						// offset grows by 8 header bytes plus size per entry, so two 100-byte
						// entries give 216. Reaching the section length ends the search.
						offset = offset + 4 + size;
						if (offset >= length) {
							break;
						}
					}
					// only the first image section is searched
					break;
				}
			}

			inputStream.close();
		} catch (Exception e) {
		}

		// Null when the id is absent, the asset is missing or reading fails.
		return null;
	}
}
