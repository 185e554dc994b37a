package com.gui.vo.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.body.RecommendAdBody;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.bh.notify.NotifyTask;
import com.gui.vo.bh.notify.ResultListener;
import com.gui.vo.bh.preview.PreviewPanel;
import com.gui.vo.bh.sync.DataLoader;
import com.gui.vo.bh.sync.LoadListener;
import com.gui.vo.ut.download2.DownloadManager;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.strings2.AppUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Drives one PreviewPanel for one advert. It fetches the icon and screenshots, keeps the action
 * button text in step with install and download state, and loads recommendations.
 */
public class ViewerPanel implements LoadListener, ResultListener {	
	
	// Handles action button clicks in PreviewPanel
    private View.OnClickListener clickListener = new ActionClickListener(this);
    
    AdBody item;
    public PreviewPanel view;    
    
	private Handler progressHandler = new ProgressHandler(this);
	private Handler resultHandler = new ResultHandler(this);
	private int pageCount;
	Activity activity;
	StringBuffer pathText = new StringBuffer();
	private DataLoader loader;
	
	public ViewerPanel(Activity activity, AdBody item, String existingPath) {			
		this.activity = activity;
		this.item = item;
		this.view = new PreviewPanel(activity);
		// Must run before bindView, because it sets pageCount, which sizes the thumbnail
		// placeholders.
		loadPages(item);
		bindView();
		// Recommendations load 400 ms later, on the result handler's thread.
		resultHandler.postDelayed(new LoadTask(this, existingPath), 400L);
		start();
    }
	
	void loadRecommendations(String path) {		
         // Create and execute the DataLoader.
        if (loader == null || loader != null && !loader.isLoading()) {
            loader = new DataLoader(activity);
            loader.load(path, item.advertId);
            loader.setListener(this);
            view.showLoading();
        }
    }
	
    /**
     * Returns the name of the file's parent folder as an int, or -1 when the path is null, empty
     * or non-numeric. For example, ".../files/123/icon.png" gives 123.
     */
    int parseIndex(String filePath) {
        int index = -1;
        StringBuffer indexStr = new StringBuffer();
        String str = null;
        if (filePath != null && (filePath != null && !filePath.equals("")) ) {
            int d1 = filePath.lastIndexOf("/");
            int d2 = filePath.substring(0, d1).lastIndexOf("/") + 1;
            str = filePath.substring(d2, d1);
            indexStr.append(str);
        }
        try {
            index = Integer.valueOf(indexStr.toString());
        } catch (Exception e) {
            index = -1;
        }
        return index;
    }
    
    Intent createShareIntent(String string) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, string);
		return Intent.createChooser(intent, Strings.getString(57));
	}
    
    private void loadPages(AdBody item) {
    	DownloadNotifier notifier = new DownloadNotifier(this.activity, item, resultHandler);
		// The icon is tagged -1 so ResultHandler sets it as the icon. Storing it under the
		// advert's id lets parseIndex recover that id from the path.
		DownloadTask task = new DownloadTask(item.iconUrl, DownloadHelper.getApkFile(activity, DownloadHelper.getApkNameFromPath(item.iconUrl), item.advertId), 0);
		task.setTag(String.valueOf(-1));
		DownloadDispatcher.dispatch(this.activity, task, notifier);
		
		DownloadNotifier screenshotNotifier = new DownloadNotifier(this.activity, item, this.resultHandler);
		// pageCount is the number of ';'-separated screenshot URLs.
		String[] urls = AppUtils.splitString(item.captureUrls, ";");		
		if  (urls != null){
			pageCount = urls.length;
		}
		for (int i = 0; i < pageCount; i++) {	
			// 保存在每个广告单独的目录
			DownloadTask screenshotTask = new DownloadTask(urls[i], DownloadHelper.getApkFile(activity, DownloadHelper.getApkNameFromPath(urls[i]), item.advertId), 0);
			// The tag is the screenshot index, which ResultHandler passes to setThumbnail.
			screenshotTask.setTag(String.valueOf(i));
			DownloadDispatcher.dispatch(this.activity, screenshotTask, screenshotNotifier);
		}
    }
    
    /**
     * Precedence is installed app, then a downloaded file, then the status of a queued task with
     * the same file name. If nothing matches, the button text is left as it was.
     */
    final void checkStatus() {
        boolean installed = AppUtils.isPackageInstalled(activity, item.apkPackage);
        if (installed) {
            item.hasInstalled = true;
            view.setButtonText(Strings.getString(46));
        } else {
            boolean exists = DownloadHelper.getApkFile(activity, DownloadHelper.getFileName(item), item.advertId).exists();
            if (exists) {
                item.downloaded = true;
                view.setButtonText(Strings.getString(88));
            } else {
                // Returns without checking tasks if the download manager has not been created.
                if (DownloadManager.getInstance() == null)
                    return;
                List list = DownloadManager.getInstance().getTasks();                                
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    DownloadTask task = (DownloadTask) it.next();                                         
                    if (task.getFile() != null && task.getFile().getName().equals(DownloadHelper.getFileName(item))) {
	                    if (task.getStatus() == DownloadTask.STATUS_DOWNLOADING) {
	                        item.downloading = true;
	                        view.setButtonText(Strings.getString(48));
	                        break;
	                    } else if (task.getStatus() == DownloadTask.STATUS_ERROR) {
	                        view.setButtonText(Strings.getString(49));
	                        break;
	                    } else if (task.getStatus() == DownloadTask.STATUS_INIT || task.getStatus() == DownloadTask.STATUS_CONNECTING) {
	                        view.setButtonText(Strings.getString(77));
	                        break;
	                    }
                    } else {
                        continue;
                    }                                        
                }
            }
        }
    }

    /*
     * 对广告详情页预览面板的具体设置
     */
    private void bindView() {
        view.setDescription(item.body);
        view.setHeading(item.title);
        view.setName(item.apkName);
        view.showPlaceholders(pageCount);
        view.setAuthor(item.appType);
        view.setSizeBytes(item.appSize);
        // Handle clicks in view...
        view.setOnButtonClickListener(clickListener);
    }
    
    /**
     * From here on, progress messages go to this panel's handler, and status notices reach this
     * panel.
     */
    public void start() {
    	// 为DownloadNotifier设置进度Handler，接受文件下载的进度信息
        DownloadNotifier.setHandler(progressHandler);
        // 注册状态通知监听
        NotifyTask.addListener(this);

        checkStatus();
        loadPages(item);
    }
    
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		view.setOnThumbnailClickListener(listener);
	}

    /**
     * Does not reload anything. The caller runs start afterwards.
     */
    public void setItem(AdBody item) {
        this.item = item;
    }
    
    /**
     * Does not rebind listeners or text. The caller runs start afterwards.
     */
    public void setView(PreviewPanel view) {
        this.view = view;
    }
    
    /**
     * Results for another advert, or null results, are dropped. UI work is posted to
     * resultHandler.
     */
    @Override
    public void onResult(RecommendAdBody[] beans, int advertId) {
    	if (item.advertId != advertId)
            return;
        if (beans == null)
            return;
        resultHandler.post(new RecommendResultTask(this, beans));
    }

	public void show() {				
		activity.setContentView(view);
	}

	@Override
	public void onResult(AdBody entry) {	
		// Only status changes for this panel's advert trigger a refresh, which is posted to
		// resultHandler.
		if (entry.advertId != item.advertId)
            return;
		resultHandler.post(new StatusRefreshTask(this));
	}

	public boolean dismissThumbnails() {
		return view.dismissThumbnails();
	}

	public String getPathText() {
		return pathText.toString();
	}

	public PreviewPanel getView() {
		return view;
	}

}
