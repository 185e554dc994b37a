package android.app.wallpaper;

/** An SDK 36 class that Robolectric 4.18.1's wallpaper shadow loads; empty, so that the host runs on SDK 35. */
public final class WallpaperDescription {
}
