package com.teltevan.avatar.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	private URL url = null;

	/**
	 * The caller must close the returned stream.
	 */
	public InputStream openStream(String urlStr) throws IOException {
		url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream inputStream = conn.getInputStream();
		return inputStream;
	}

	/**
	 * 下载文件
	 */
	public boolean downloadFile(String urlStr, String path) {
		InputStream input = null;
		File file = null;
		try {
			File targetFile = new File(path);
			// An existing target is deleted before downloading. If deletion fails, nothing is
			// fetched.
			if (targetFile.exists()) {
				boolean isDelete = FileUtils.deleteFile(targetFile);
				if (isDelete) {
					input = openStream(urlStr);
					file = FileUtils.writeStreamToFile(path, input);
				} else {
					return false;
				}
			} else {
				input = openStream(urlStr);
				file = FileUtils.writeStreamToFile(path, input);
			}
			if (file == null) {
				return false;
			} else {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Whenever no stream was opened, because deletion failed or openStream threw, there
				// is nothing to close and the false return from the try block stands.
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
