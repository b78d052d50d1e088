/*
 * Streams one HTTP response body either to a file, resuming from what is already on disk, or into
 * memory for an icon. Before sending, prepare sets the resume offset and a Range header.
 * onResponse then reads the body on the worker thread in 4096-byte chunks and queues a copy of
 * each under queueLock. A SaveThread started per response drains that queue through saveChunk,
 * which appends to the file. When the written byte count reaches totalLength, saveChunk sets
 * saveDone and reports RESULT_DOWNLOAD_DONE. For TYPE_ICON the whole body is buffered and passed
 * to onIconLoaded instead.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

import android.content.Context;

import com.jalvedex.gamecenter.app.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DownloadTask extends HttpTask {

	private static String TAG = DownloadTask.class.getSimpleName();
	private FileOutputStream fileOutput;
	private String filePath;

	/**
	 * Bytes counted by the reading side, including any bytes already in the file before this
	 * request.
	 */
	private long receivedLength;
	/**
	 * Expected final file size: the resumed prefix plus the response Content-Length, e.g. 1000
	 * bytes on disk plus 500 sent gives 1500.
	 */
	private long totalLength;
	/**
	 * Bytes present in the file: starts at the existing file length and grows in saveChunk; the
	 * download is complete when it equals totalLength.
	 */
	private int savedLength;

	/**
	 * Hand-off queue of byte[] chunks from the reading thread to SaveThread; queueLock guards the
	 * wait/notify between them.
	 */
	ConcurrentLinkedQueue dataQueue = new ConcurrentLinkedQueue();
	boolean saveDone = false;
	Object queueLock = new Object();

	/**
	 * Minimum gap between onProgress callbacks, so fast reads do not flood the callback.
	 */
	private long progressIntervalMs = 100;

	private long lastProgressTime = 0L;

	volatile boolean saveThreadReady = false;

	public DownloadTask(Context context, String filePath) {
		super(context);
		this.fileOutput = null;
		this.filePath = filePath;
		this.setType(HttpTask.TYPE_DOWNLOAD);
	}

	/**
	 * Runs from HttpTask.execute before the request is built, so the Range header added here is
	 * sent with it.
	 */
	protected final void prepare() {
		super.prepare();
		
		File tempFile;
		// Only computes a resume point when no file stream is open; an existing file of N bytes
		// yields "bytes=N-" so the server sends only the remainder.
		if (this.fileOutput == null) {
			this.receivedLength = 0L;
			tempFile = new File(this.filePath);
			if (tempFile.exists()) {
				this.receivedLength = tempFile.length();
				this.savedLength = ((int) this.receivedLength);
				addHeader("Range",
						new StringBuilder().append("bytes=")
								.append(this.receivedLength).append("-")
								.toString());
			}
		}
	}

	protected final void onFailure(int code) {
		if (this.callback != null) {
			if (this.type == HttpTask.TYPE_ICON) {
				this.callback.onIconFailed(this.url, code);
			} else if (this.type == HttpTask.TYPE_DOWNLOAD) {
				// 416 means the requested range cannot be satisfied, so the partial file is
				// deleted and the next attempt starts from byte zero without a Range header.
				if (code == 416) {
					File tempFile = new File(this.filePath);
					if (tempFile.exists()) {
						tempFile.delete();
					}
				}
				callback.onDownloadFailed(getUrl(), code);
			}
		}
	}

	public final void setRequest(String url, byte[] body) {
		super.setRequest(url, body);
	}

	protected final void onResponse(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		long length = entity.getContentLength();
		// Adds the resume offset so the loop below and saveChunk both compare against the size of
		// the complete file.
		this.totalLength = this.receivedLength + (int) length;

		// The consumer is started before reading so chunks are written while later ones are still
		// arriving.
		SaveThread saveThread = new SaveThread(this);
		saveThread.start();

		Thread.yield();

		ByteArrayOutputStream outputStream = null;

		try {
			InputStream is = entity.getContent();
			outputStream = new ByteArrayOutputStream();
			byte[] buffer;

			if (this.type == HttpTask.TYPE_DOWNLOAD) {
				int charno = 0;
				buffer = new byte[4096];
				
				// Reads until the full expected size is counted; end of stream before then is
				// reported as ERROR_NETWORK.
				while (this.receivedLength < this.totalLength) {
					charno = is.read(buffer, 0, 4096);
					
					if (charno == -1) {
						onFailure(HttpTask.ERROR_NETWORK);
						return;
					}

					outputStream.reset();
					outputStream.write(buffer, 0, charno);

					this.receivedLength += charno;
					// each queued chunk is a separate copy so the read buffer can be reused
					byte[] chunk = outputStream.toByteArray();
					
					long time = System.currentTimeMillis();
					// Throttles progress: with a 100 ms interval and chunks every 30 ms, roughly
					// every fourth chunk triggers onProgress.
					if (time - this.lastProgressTime > this.progressIntervalMs) {
						long currentSize = this.receivedLength;
						long totalSize = this.totalLength;
						if (this.callback != null) {
							this.callback.onProgress(getUrl(), currentSize, totalSize);
						}
						
						AppLog.logInfo(TAG, "read date, receivedLen:" + this.receivedLength + ", totalLen:" + this.totalLength);
						this.lastProgressTime = time;
					}
					
					// Enqueue and notify under the same lock SaveThread waits on, so a waiting
					// writer wakes for every chunk.
					synchronized (this.queueLock) {
						this.dataQueue.add(chunk);
						this.queueLock.notify();
						Thread.yield();
					}
					
					outputStream.reset();
					
					// Cancellation is polled once per chunk, so a cancel() from another thread
					// stops reading at the next chunk boundary.
					if (isCancelled()) {
						AppLog.logInfo(TAG, "read date, cancel");
						
						if (this.callback != null) {
							this.callback.onStateChanged(this.url, HttpTask.RESULT_CANCELLED);
						}
						return;
					}
				}

			} else if (this.type == HttpTask.TYPE_ICON) {
				try {
					buffer = new byte[4096];
					int charno = 0;
					
					// With unknown length (negative), reads to end of stream; otherwise each read
					// is capped at the remaining bytes, e.g. 5000 gives reads of 4096 then 904.
					while (this.totalLength < 0 || outputStream.size() < this.totalLength) {
						int toRead = buffer.length;
						if (this.totalLength >= 0) {
							toRead = (int) Math.min(buffer.length, this.totalLength - outputStream.size());
						}
						charno = is.read(buffer, 0, toRead);
						if (charno == -1) {
							break;
						}
						outputStream.write(buffer, 0, charno);
					}
					
					// A short icon body is logged and dropped; no failure callback is made.
					if (this.totalLength >= 0 && outputStream.size() != this.totalLength) {
						AppLog.logError(TAG, "onDataRecieve TYPE_ICON incomplete");
						return;
					}
					
					byte[] data = outputStream.toByteArray();
					
					if (this.callback != null) {
						this.callback.onIconLoaded(this.url, data);
					}
				} catch (Exception e) {
					AppLog.logError(TAG, "onDataRecieve TYPE_ICON222");
					e.printStackTrace();
				}
			}
			
			return;

		} catch (Exception e) {
			AppLog.logError(TAG, "onDataReceieve Exception " + e.toString());
			onFailure(HttpTask.ERROR_NETWORK);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called only from SaveThread, one queued chunk at a time and in queue order.
	 */
	protected final void saveChunk(byte[] buffer) throws IOException {
		try {
			// The file is opened lazily in append mode, so resumed bytes follow the existing ones;
			// with nothing saved yet, a stale file is removed first.
			if (this.fileOutput == null) {
				if (savedLength <= 0) {
					File tempFile = new File(this.filePath);
					if (tempFile.exists()) {
						tempFile.delete();
					}
				}

				this.fileOutput = new FileOutputStream(this.filePath, true);
			}

			this.savedLength += buffer.length;
			this.fileOutput.write(buffer);
			this.fileOutput.flush();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				// Checked in finally, so the completion check also runs when the write throws;
				// reaching totalLength sets saveDone, which ends SaveThread's loop.
				if (this.savedLength == this.totalLength) {
					if (this.fileOutput != null) {
						this.fileOutput.close();
						this.fileOutput.flush();
						this.fileOutput = null;
					}
					
					this.saveDone = true;
					if (this.callback != null) {
						this.callback.onStateChanged(getUrl(), HttpTask.RESULT_DOWNLOAD_DONE);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
}
