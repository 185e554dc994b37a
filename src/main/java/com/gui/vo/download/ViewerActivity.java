package com.gui.vo.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.bh.preview.PreviewPanel;
import com.gui.vo.bh.sync.SyncStarter;
import com.gui.vo.ut.download2.DownloadManager;
import com.gui.vo.ut.strings2.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

/**
 * 广告详情视图层控制，封装了广告详情AdBody
 * 各视图层的view的切换操作，使用栈加载
 * 推荐广告、广告截图、分享广告
 */
public class ViewerActivity {

    Activity activity;
    protected AdBody currentEntry;
    protected View currentView;
    
    ViewerPanel panel;
    private AdBody currentItem = null;
    private  Handler handler = new Handler();
    
    Stack viewStack = new Stack();
    private Stack entryStack = new Stack();
    
    TranslateAnimation slideOutLeft;
    TranslateAnimation slideInRight;
    private TranslateAnimation slideOutRight;
    private TranslateAnimation slideInLeft;
 
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    
    /**
     * Reads the advert from the launching intent. If it fails to parse, the activity finishes, and
     * onReady still runs afterwards. The skip path returns before onReady.
     */
    public ViewerActivity(Activity activity){
        
        this.activity = activity;
        Strings.setContext(activity);
        DownloadManager.getInstance(activity);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
 
        Intent intent = activity.getIntent();
        String adStr = intent.getStringExtra(Strings.getString(36));
        boolean isSkip = intent.getBooleanExtra(Strings.getString(74), false);
        String filePath = intent.getStringExtra(Strings.getString(75));
        
        AdBody item = new AdBody();
        if (item.fromDelimitedString(adStr)) {
        	
        	// 跳过详情页展现，直接处理下载的文件
        	if (isSkip) {						        		
	            openFile(item, filePath);
	            // Nothing has been pushed yet here, so the skip path always finishes the activity.
	            if (viewStack == null || viewStack != null && viewStack.size() < 1)  {    
					activity.finish();
				}
	            return;
        	}
        	
            initAnimations();
            currentItem = item;
            // The starting path is the package name followed by a comma.
            panel = new ViewerPanel(activity, currentItem, currentItem.apkPackage + ",");
            panel.setItemClickListener(itemClickListener);
            // show sets the content view at once. pushView only posts, so the stacked view appears
            // after the constructor returns.
            panel.show();
            pushView(panel.getView());
            pushEntry(currentItem);
            
            // Only adverts with isCpAd 1 are marked state 1 and synced (type 1) when first shown.
            if (currentItem.isCpAd == 1) {
                currentItem.appState = 1;
                DownloadHelper.updateTask(activity, currentItem);
                new SyncStarter().startSync(activity, 1);
            }
        }
        else {
            activity.finish();
        }
        onReady();
    }
    
    /**
     * A null or empty path does nothing. An existing file is opened only if it lies inside the
     * advert's download folder. Otherwise a fresh download starts.
     */
    private void openFile(AdBody item, String filePath) {  							
		if (filePath != null && !"".equals(filePath)) {			 
			File file = new File(filePath);
			if (file.exists() && isInDownloadFolder(item, file)) {
				AppUtils.openFile(activity, filePath, item.apkPackage);
			}
			else {              		    
				DownloadHelper.startDownload(activity, item);
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test. The trailing separator stops
	 * a sibling folder from matching: base "/d/12/" does not match "/d/123/a.apk". Any IOException
	 * counts as outside.
	 */
	private boolean isInDownloadFolder(AdBody item, File file) {
		try {
			File base = DownloadHelper.getApkFile(activity, DownloadHelper.getFileName(item), item.advertId).getCanonicalFile().getParentFile();
			if (base == null) {
				return false;
			}
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Four linear 400 ms slides, each moving one view width sideways. fillAfter keeps each view at
	 * its end position.
	 */
	private void initAnimations() {
        slideOutLeft = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, -1.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutLeft.setDuration(400L);
        slideOutLeft.setFillAfter(true);
        slideOutLeft.setInterpolator(new LinearInterpolator());

        slideInRight = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 1.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f);
        slideInRight.setDuration(400L);
        slideInRight.setFillAfter(true);
        slideInRight.setInterpolator(new LinearInterpolator());
        
        slideOutRight = new TranslateAnimation(
        		Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, 1.0f,
        		Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutRight.setDuration(400L);
		slideOutRight.setFillAfter(true);
		slideOutRight.setInterpolator(new LinearInterpolator());
		
		slideInLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInLeft.setDuration(400L);
		slideInLeft.setFillAfter(true);
		slideInLeft.setInterpolator(new LinearInterpolator());
		
    }

	
    /**
     * With one view or none left, back closes the activity and returns null. Otherwise it pops the
     * top view and shows the one beneath, returning it.
     */
    public View goBack() {
		if (viewStack.size() <= 1) {
			activity.finish();
			return null;
		} 
		
		View view = (View) viewStack.pop();
		view.clearFocus();
		view.startAnimation(slideOutRight);
		currentView = (View) viewStack.peek();
		currentView.setFocusable(true);
		this.activity.setContentView(currentView);
		currentView.invalidate();
		currentView.requestFocus();
		currentView.startAnimation(slideInLeft);
		return currentView;
	}

	/**
	 * With skip set, only the file is handled. Otherwise a new panel is stacked only when the
	 * advert differs from the current one, so re-delivering the same advert does nothing.
	 */
	public void handleIntent(Intent intent) {
        String adStr = intent.getStringExtra(Strings.getString(36));
        boolean isSkip = intent.getBooleanExtra(Strings.getString(74), false);
        String filePath = intent.getStringExtra(Strings.getString(75));
        AdBody item = new AdBody();
        if (item.fromDelimitedString(adStr)) {        
        	
        	if (isSkip) {
        		openFile(item, filePath);
        		if (viewStack == null || viewStack != null && viewStack.size() < 1)  {    
					activity.finish();
				}
        	}
        	else {
        		if (currentItem == null || currentItem.advertId != item.advertId) {
                    currentItem = item;
                    String existingPath = "";
                    if (panel != null) {
                        existingPath = panel.getPathText()  ;
                    }                        
                    panel = new ViewerPanel(activity, item, existingPath);
                    panel.setItemClickListener(itemClickListener);
                    pushView(panel.view);
                    pushEntry(item);
                }
        	}        			
        }
    }
    
    /**
     * The stack change and setContentView run later on the handler's looper, not within this call.
     */
    public void pushView(View view) {
    	handler.post(new ViewPushTask(this, view));		
	}
    
    /**
     * Keeps the entry stack in step with the view stack. currentEntry and currentItem follow the
     * top entry.
     */
    public void pushEntry(AdBody item) {
        entryStack.push(item);
        currentEntry = item;
        currentItem = currentEntry;
    }

	/**
	 * keyCode is not checked. Whenever a panel exists the key is consumed: open thumbnails are
	 * dismissed first, otherwise navigation goes back. Returns false only with no panel.
	 */
	public boolean handleKey(int keyCode, KeyEvent event) {		
        if (panel != null && panel.dismissThumbnails()) {
            return true;
        } else if (panel != null && !panel.dismissThumbnails()) {
            PreviewPanel v = (PreviewPanel) goBack();    
            AdBody item = popEntry();
            // goBack returns null when it finished the activity, and popEntry returns null at the
            // root. In those cases the panel is left unchanged.
            if (panel != null && v != null && item != null) {
                // The same panel object is rebound to the previous view and item. start then
                // re-registers handlers, refreshes status and reloads images.
                panel.setView(v);
                panel.setItem(item);
                panel.start();
                currentItem = item;
                v.refreshGrid();
            }
            return true;
        } 
        return false;
    }
	
	/**
	 * The root entry is never popped. Returns null when one entry or none remains, otherwise the
	 * new top entry.
	 */
	public AdBody popEntry() {
        AdBody item = null;
        if (entryStack.size() <= 1) {
            item = null;
        } else {
            entryStack.pop();
            currentEntry = (AdBody) entryStack.peek();
            item = currentEntry;
        }
        return item;
    }
	
	/**
	 * Called at the end of the constructor on the non-skip paths. Empty here.
	 */
	public void onReady() {
	}

}
