/*
 * Reads and writes small UTF-8 text files in one cache directory held in a static field. The
 * constructor picks that directory: internal app files, or a folder on writable external storage.
 * The other methods build their paths from it, so a FileCache must be constructed before the
 * static methods are called; until then cacheDir is null and joined paths begin with the text
 * null. Writers overwrite the whole file, readers return everything as one string, and failures
 * are printed or logged rather than thrown.
 */
package com.jalvedex.gamecenter.globalutils;

import android.os.Environment;
import android.util.Log;

import com.jalvedex.gamecenter.app.CenterApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class FileCache {

	/**
	 * Ends with a slash once set, because callers join names to it with plain concatenation; it is
	 * shared by all instances, so each new FileCache recomputes it.
	 */
	private static String cacheDir;

	static {
		Environment.getExternalStorageState();
	}

	public FileCache() {
		// The internal files dir is the fallback; a path ending in files becomes files/ so a name
		// joins as files/a.txt, not filesa.txt.
		cacheDir = CenterApp.getAppContext().getFilesDir().getAbsolutePath();

		if (!cacheDir.endsWith("/"))
			cacheDir = cacheDir + "/";

		// External storage wins only when its state is mounted and its root is writable; cacheDir
		// switches to the external folder even if mkdirs fails.
		if ("mounted".equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite()) {
			File cache = new File(Environment.getExternalStorageDirectory().getPath() + "/data/baozi/cache/");
			if (!cache.exists())
				cache.mkdirs();

			cacheDir = cache.getAbsolutePath();
			if (!cacheDir.endsWith("/"))
				cacheDir = cacheDir + "/";
		}
	}

	/**
	 * Creates the directory on demand and prints it to standard output before returning it.
	 */
	public static File getCacheDir() {
		File file = new File(cacheDir);
		if (!file.exists())
			file.mkdirs();

		System.out.println(file);
		return file;
	}

	//写UTF8编码的文件
	public static void writeText(String url, String fileName) {
		// Opening with append false truncates the file first, so a null text, which fails at
		// write, still leaves the file empty; the error is only logged under tag m.
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;

		try {
			fos = new FileOutputStream(cacheDir + fileName, false);
			osw = new OutputStreamWriter(fos, "utf-8");
			osw.write(url);
		} catch (Exception e) {
			Log.e("m", "file write error");
		} finally {
			try {
				if (osw != null) {
					osw.flush();
					osw.close();
				}
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//去掉首尾空格后以UTF8编码写入
	public static void writeTrimmedText(final String url, final String fileName) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;

		try {
			fos = new FileOutputStream(cacheDir + fileName, false);
			osw = new OutputStreamWriter(fos, "utf-8");
			// Trimming turns '  abc ' plus a newline into abc; a null text throws here after the
			// file was truncated, and the catch only logs it.
			osw.write(url.trim());
		} catch (Exception e) {
			Log.e("m", "file write error");
		} finally {
			try {
				if (osw != null) {
					osw.flush();
					osw.close();
				}
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static File getFile(String file) {
		// Trimming runs on the whole path, so only trailing spaces of the name go. No directory is
		// made, so with cacheDir missing, createNewFile fails, the trace is printed and the File
		// is returned anyway.
		File cachefile = new File((cacheDir + file).trim());

		if (!cachefile.exists()) {
			try {
				cachefile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cachefile;
	}

	public static void saveText(String txt, String fileName) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;

		try {
			fos = new FileOutputStream(cacheDir + fileName, false);
			osw = new OutputStreamWriter(fos, "utf-8");
			osw.write(txt);
		} catch (Exception e) {
			Log.e("m", "file write error");
		} finally {
			try {
				if (osw != null) {
					osw.flush();
					osw.close();
				}
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//暂存在硬盘的文件内容读取
	public static String readText(String fileName) {
		int c;
		StringBuffer b = new StringBuffer();

		// A missing file is caught and printed, so the caller gets an empty string rather than an
		// exception and cannot tell it from an empty file.
		File toRead = new File(cacheDir + fileName);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(toRead);
			InputStreamReader in = new InputStreamReader(fis, "utf-8");

			while ((c = in.read()) != -1) {
				b.append((char) c);
			}
			System.out.println(b);

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return b.toString();
	}

	//暂存在硬盘的文件内容读取，并去掉"\n"
	public static String readTextStripped(String fileName){
		int c;
		StringBuffer b = new StringBuffer();

		File toRead = new File(cacheDir + fileName);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(toRead);
			InputStreamReader in = new InputStreamReader(fis, "utf-8");

			while ((c = in.read()) != -1) {
				b.append((char)c);
			}

			System.out.println(b);

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Removes only newline characters, so Windows line ends keep their carriage return: a, CR,
		// LF, b reads back as a, CR, b.
		String targetString=b.toString().replaceAll("\n","");
		System.out.println(targetString);
		return targetString;
	}

	public static String readFileContent(String fileName) {
		int c;
		StringBuffer b = new StringBuffer();

		File toRead = new File(cacheDir + fileName);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(toRead);
			InputStreamReader in = new InputStreamReader(fis, "utf-8");

			while ((c = in.read()) != -1) {
				b.append((char)c);
			}

			System.out.println(b);

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return b.toString();
	}

	/**
	 * Unlike getFile, this makes the directory first so createNewFile can succeed. The trim cuts
	 * trailing spaces only, so ' a.txt ' maps to ' a.txt' in cacheDir, while readText does no trim
	 * and would look for ' a.txt '.
	 */
	public final File openCacheFile(String fileName) {
		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdirs();

		System.out.println(dir);

		File cache = new File((cacheDir + fileName).trim());

		if (!cache.exists()) {
			try {
				cache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		return cache;
	}

	/**
	 * Same steps as openCacheFile; an existing file is returned as is, not emptied.
	 */
	public final File createCacheFile(String fileName) {
		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdirs();

		System.out.println(dir);

		File cache = new File((cacheDir + fileName).trim());

		if (!cache.exists()) {
			try {
				cache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}

		return cache;
	}

}
