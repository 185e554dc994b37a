/*
 * Runs one HTTP download into a temp file, the target path plus a suffix, and renames it to the
 * target when the stream ends. The manager queues its connection; when that connection reports
 * state 200, this task, as its StateListener, reads the body on the calling thread. Each status
 * change is saved through the manager and passed to every ProgressListener. Kind 1 resumes from
 * the temp file's length and checks the server's Content-Range.
 */
package com.gui.vo.ut.download2;

import android.content.Context;

import com.gui.vo.ut.net.HttpRequestTask;
import com.gui.vo.ut.net.NetTask;
import com.gui.vo.ut.net.RequestInfo;
import com.gui.vo.ut.net.StateListener;
import com.gui.vo.ut.strings.StringConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTask implements StateListener {

	/** The input stream. */
	private java.io.BufferedInputStream in;

	/** The maximum number of retry times. */
	private int maxRetries = 3;

	private NetTask connection;

	private String url;

	private int status;

	private File file;

	private long total;

	private long downloaded;
	
	private DownloadManager manager;
	
	private String contentType;
	
	private String fileName;

	private int kind;
	
	private String tag;
	
	private long createTime;
	
	private List listeners = new CopyOnWriteArrayList();
	
	/**
	 * Rebuilds a saved task without calling prepare(), so no listener or Range header is set on
	 * the connection until restart() runs.
	 */
	DownloadTask(Context context, DownloadRecord record) {
		RequestInfo req = new RequestInfo(record.url);
		
		this.connection = new HttpRequestTask(context, req);
		this.manager = DownloadManager.getInstance();
		this.url = record.url;
		this.file = new File(record.path);
		this.downloaded = record.downloaded;
		this.total = record.total;
		this.status = record.state;
		this.contentType = record.contentType;
		this.fileName = record.fileName;
		this.kind = record.kind;
		this.tag = record.tag;
		this.createTime = record.createTime;
	}


	/**
	 * Construct the task with the download url. See {@link DownloadManager}.
	 */
	public DownloadTask(String url, File file,int kind) {
		this.file = file;
		this.url = url;

		RequestInfo r = new RequestInfo(url);
		// Requires DownloadManager.getInstance(Context) to have run first; otherwise getInstance()
		// is null and this line throws.
		this.connection = new HttpRequestTask(DownloadManager.getInstance().context, r);

		total = -1;
		status = STATUS_INIT;
		this.kind = kind;
		this.createTime=System.currentTimeMillis();
		prepare();
	}

	/**
	 * Writes in 4096-byte chunks, adding to downloaded and notifying listeners with each chunk's
	 * size. The loop also ends when the status leaves STATUS_DOWNLOADING, as after stop(), but
	 * only end of stream (-1) renames the file and marks it done. Any exception ends in
	 * STATUS_ERROR, and the connection is aborted in every case.
	 */
	private void writeStream(InputStream source) {
		int bytes = 0;
		java.io.RandomAccessFile ra = null;
		try {
			File file = new File(this.file.getAbsolutePath() + StringConstants.TEMP_FILE_SUFFIX);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			ra = new java.io.RandomAccessFile(file, "rw");
			
			// For a resume, the server must advertise byte ranges and its start offset must equal
			// the temp file length. For example, Content-Range "bytes 1024-4095/4096" gives
			// "1024-4095/4096" after substring(6) and a start of 1024, which must match a
			// 1024-byte temp file before appending.
			if(kind==1){
				//check the data;
				String range =	(String) this.connection.getHeaders().get("Accept-Ranges");
				String value =	(String) this.connection.getHeaders().get("Content-Range");
				if("bytes".equalsIgnoreCase(range)){
					// Without a Content-Range header no seek happens, so writing begins at offset
					// 0.
					if(value!=null){
						long content=Long.valueOf(value.substring(6).split("-")[0]);
						if(content!=ra.length()){
							throw new RuntimeException(StringConstants.ERROR_RANGE_MISMATCH);
						}
						ra.seek(ra.length());
					}
				}else{
					// With kind 0, a later restart() asks for the whole file, because setHeaders()
					// and prepare() then send the from-start range.
					kind=0;
					handleError(null);
					throw new RuntimeException(StringConstants.ERROR_RANGE_UNSUPPORTED);
				}
			}

			byte[] buffer = new byte[4096];

			while (status == STATUS_DOWNLOADING && (bytes = source.read(buffer)) != -1) {
				ra.write(buffer, 0, bytes);
				downloaded += bytes;
				for(int i=0;i<listeners.size();++i){
				    ((ProgressListener)listeners.get(i)).onProgress(this, bytes);
				}
			}
			if (bytes == -1) {
				file.renameTo(this.file);
				setStatus(STATUS_DOWNLOADED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleError(e);
		} finally {
			try {
				if (source != null) {
					source.close();
					if (ra != null) {
						ra.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			connection.abort();
		}
	}

	private void handleError(Exception e) {
		setStatus(STATUS_ERROR);
	}

	/**
	 * Registers this task for connection callbacks and sets the Range header. For kind 1 it starts
	 * from the temp file length, so 1024 bytes gives the prefix followed by "1024-". Otherwise it
	 * uses the from-start value and resets downloaded to 0.
	 */
	private void prepare() {
		connection.setListener(this);
		if(this.kind==1){
			long l=this.getLocalLength();
			this.downloaded=(int)l;
			String range = StringConstants.RANGE_VALUE_PREFIX+l+"-" ;
			connection.getRequest().putHeader(StringConstants.HEADER_RANGE, range);
		}else{
			this.downloaded=0;
			connection.getRequest().putHeader(StringConstants.HEADER_RANGE, StringConstants.RANGE_FROM_START);
		}
		manager = DownloadManager.getInstance();
	}

	/**
	 * Used by retry(). A fresh connection replaces the old one, and refreshTask requeues it only
	 * if the manager still lists this task.
	 */
	private void restart() {
		RequestInfo r = new RequestInfo(url);
		connection = new HttpRequestTask(DownloadManager.getInstance().context, r);
		setHeaders();
		prepare();
		setStatus(STATUS_CONNECTING);
		manager.refreshTask(this);
	}
	
	private void setHeaders(){
		if(connection==null){
			return;
		}
		connection.getRequest().putHeader("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");  
		connection.getRequest().putHeader("Accept-Language", "");  
		connection.getRequest().putHeader("Charset", "UTF-8");  
		if(this.kind==1){
			long l=this.getLocalLength();
			this.downloaded=(int)l;
			String range = StringConstants.RANGE_VALUE_PREFIX+l+"-" ;
			connection.getRequest().putHeader(StringConstants.HEADER_RANGE, range);
		}else{
			connection.getRequest().putHeader(StringConstants.HEADER_RANGE, StringConstants.RANGE_FROM_START);
			this.downloaded=0;
		}
		connection.getRequest().putHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");  
		connection.getRequest().putHeader("Connection", "Keep-Alive"); 
	}
	
	public String getTag(){
		return this.tag;
	}

	public void setTag(String tag){
		this.tag = tag;
	}

	public void addListener(ProgressListener listener){
		if(listener!=null&&!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	/**
	 * Set the task status.
	 */
	void setStatus(int status) {
		// Setting the same status does nothing, not even notify. On STATUS_DOWNLOADED while the
		// manager is paused, stop() runs instead of saving, so listeners first get STATUS_INIT
		// from the nested call and then the DOWNLOADED value passed here.
		if (status != this.status) {
			this.status = status;
			if (status == STATUS_DOWNLOADED && manager.isPaused()) {
				this.stop();
			} else {
				manager.updateTask(this);
			}
			for(int i=0;i<listeners.size();++i){
				((ProgressListener)listeners.get(i)).onStatusChanged(this, status);
			}
		}
	}

	@Override
	public void onStateChanged(NetTask task, int state) {
		// Switches on this task's own status, not on the connection state, so callbacks are
		// ignored unless the task is connecting or started.
		switch (status) {
		case STATUS_CONNECTING:
		case STATUS_STARTED:
			switch (state) {
			case 200:
				// Prepared.
				setStatus(STATUS_DOWNLOADING);
				InputStream stream = task.getContentStream();
				in= new BufferedInputStream(stream, 4096);
				// Cleared first so getTotalLength() reads Content-Range from this response instead
				// of returning a stored total.
				total = -1;
				total = getTotalLength();
				// Blocks this callback until the body ends, the status changes or an error occurs.
				writeStream(in);
				break;
			case -2:
				break;
			case -3:
			case -4:
				// error.
				handleError(task.getError());
				break;
			default:
				task.abort();
			}
			break;
		}
	}
	
	public NetTask getConnection(){
		return connection;
	}
	
	public File getFile() {
		return file;
	}
	
	public long getCreateTime(){
		return this.createTime;
	}

	/**
	 * Resume the task.
	 */
	public void resume() {
		// A final file already on disk marks the task done without any request.
		if (this.fileExists()) {
			this.setStatus(STATUS_DOWNLOADED);
			return;
		}
		// Only STATUS_INIT tasks start. An equal listed task is replaced when it has finished or
		// failed; while it is still active, this call does nothing.
		switch (status) {
		case STATUS_INIT:
			DownloadTask old = manager.find(this);
			if (old == null) {
				this.downloaded=0;
				this.setStatus(STATUS_CONNECTING);
				manager.addTask(this);
			} else if (!manager.contains(this) || old.getStatus() == STATUS_DOWNLOADED
					|| old.getStatus() == STATUS_ERROR) {
				// Only one file is in the download pool.
				if (this.file == null) {
					break;
				}
				this.setStatus(STATUS_CONNECTING);
				manager.deleteTask(old);
				manager.addTask(this);
			}
			break;
		}
	}
	
	public boolean equals(Object target){
		if(target instanceof DownloadTask){
			DownloadTask t=(DownloadTask)target;
			String u1=this.getUrl(),u2=t.getUrl();
			// Equal only when URL and file are non-null and match. A task with a null URL is not
			// even equal to itself, so contains and find never see it.
			if(u1!=null&&file!=null&&u1.equals(u2)&&file.equals(t.getFile()))
				return true;
		}
		return false;
	}

	public void retry() {
		switch (status) {
		case STATUS_WAITING:
		case STATUS_ERROR:
			restart();
			break;
		}
	}

	/**
	 * Stop the task.
	 */
	public void stop() {
		// Listeners hear STATUS_INIT before the manager drops the task, its row and its
		// connection.
		this.setStatus(STATUS_INIT);
		manager.removeTask(this);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * @return The length of the total file.
	 */
	public long getTotalLength() {
		if (this.connection == null) {
			return total;
		}
		// Parses the total lazily after a 200 response: "bytes 0-99/500" gives 500, while an
		// unknown "*" total stays -1.
		if (this.total == -1 && connection.getState() == 200) {
			Map map = connection.getHeaders();
			if (map != null) {
				String v = (String) map.get("Content-Range");
				if (v != null) {
					String t = v.substring(v.lastIndexOf("/") + 1).trim();
					total = "*".equals(t) ? -1 : Long.valueOf(t);
				}
			}
		}
		return total;
	}

	/**
	 * @return The downloaded size of the file.
	 */
	public long getDownloaded() {
		return downloaded;
	}

	/**
	 * @return the contentType
	 */
	public String getContentType() {
		if (contentType == null && connection.getState() == 200) {
			Map map = connection.getHeaders();
			if (map != null) {
				contentType = (String) map.get(StringConstants.HEADER_CONTENT_TYPE);
			}
		}
		return contentType;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	
	public int getKind(){
		return kind;
	}

	public String getUrl() {
		return this.url;
	}
	
	public long getLocalLength(){
		// Length of the partial temp file, or 0 when it is missing or not a regular file.
		File file=new File(this.file.getAbsoluteFile() + StringConstants.TEMP_FILE_SUFFIX);
		if(file.exists()&&file.isFile()){
			return file.length();
		}else{
			return 0;
		}
	}
	
	public boolean fileExists(){
		return this.file!=null?this.file.exists():false;
	}

	/** Task status */
	public static final int STATUS_INIT = 0;
	public static final int STATUS_CONNECTING = 1;
	/**
	 * Shares the value 2 with STATUS_DOWNLOADING, so any check against one also matches the other.
	 */
	public static final int STATUS_STARTED = 2;	
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_DOWNLOADED = 4;
	public static final int STATUS_ERROR = 5;
	public static final int STATUS_WAITING = 3;
	
	
}
