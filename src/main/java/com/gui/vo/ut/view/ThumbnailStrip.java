/*
 * Shows an app's screenshots as a row of equal-width thumbnails. The constructor splits
 * item.captureUrls on ";" and adds one placeholder ImageView per path, tagged with its index.
 * loadImages later hands each path to ImageLoader2 with a local cache file, clearImages puts the
 * placeholders back, and a tap reports the thumbnail's index to the listener set through
 * setListener.
 */
package com.gui.vo.ut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.image.ImageType;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;

import java.io.File;

public class ThumbnailStrip extends LinearLayout{
	/**
	 * setListener must have been called before a thumbnail is tapped, since ThumbnailClickListener
	 * calls it directly.
	 */
	SelectionListener listener=null;
	private ImageLoader2 imageLoader;
	private Bitmap sampleBitmap;
	private Drawable placeholderDrawable;
	private AppInfo item;
	private Context context;
	private String[] paths;
	public  ThumbnailStrip(Context context,AppInfo item){
		super(context);
		this.context=context;
		this.item=item;
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		imageLoader= ImageLoader2.getInstance(getContext());
		sampleBitmap=ResourceLoader.getBitmap(this.context, 10);
		placeholderDrawable=new BitmapDrawable(sampleBitmap);
		// The number of paths fixes the number of child views, and loadImages and clearImages
		// index paths by child position.
		paths=AppUtils.splitString(this.item.captureUrls, ";");
		buildThumbnails();
		
	}

	private void buildThumbnails() {
		int count=paths.length;
		int width=AppUtils.getScreenWidth(context);
		int padding=AppUtils.dpToPx(context, 3);
		setPadding(padding, padding, padding, padding);
		// When paths is empty the loop never runs, so the width formula never divides by zero.
		for(int k=0;k<count;k++){
			ImageView view=new ImageView(context);
			view.setBackgroundDrawable(placeholderDrawable);
			view.setTag(k);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams params=new  LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
			params.weight=1;
			if(k>0){
				params.leftMargin=AppUtils.dpToPx(context, 3);
			}
			// The screen width minus both side paddings and the gaps is split evenly; with a 720px
			// screen, 3dp as 6px and three thumbnails, (720 - 12 - 12) / 3 = 232px each, truncated
			// by integer division.
			params.width=(width-padding*2-(count-1)*AppUtils.dpToPx(context, 3))/count;
			// The height keeps the placeholder bitmap's aspect ratio; with a 200x300 sample, 232 *
			// 1.5 gives 348px.
			params.height=(int)(params.width*(sampleBitmap.getHeight()*1.0f/sampleBitmap.getWidth()));
			addView(view,params);
			view.setOnClickListener(new ThumbnailClickListener(this));
		}
	}

	public void loadImages() {
		if(paths!=null){
			for(int k=0;k<this.getChildCount();k++){
				// Child k was built for paths[k], so the screenshot URL and its cache file under
				// item.advertId line up with the view that shows it.
				File dest=DownloadStorage.getCaptureFile(item.advertId, paths[k]);
				ImageView target=(ImageView) this.getChildAt(k);
				imageLoader.display(target, paths[k], dest, null,ImageType.Type_capture);
			}
		}
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Each view drops its bitmap and gets the placeholder back, and its path is passed to
	 * imageLoader.recycle under the capture image type.
	 */
	public void clearImages() {
		for(int k=0;k<this.getChildCount();k++){
			ImageView view=(ImageView) this.getChildAt(k);
			view.setImageBitmap(null);
			view.setBackgroundDrawable(placeholderDrawable);
			 imageLoader.recycle(paths[k],ImageType.Type_capture);
		}
	}


}
