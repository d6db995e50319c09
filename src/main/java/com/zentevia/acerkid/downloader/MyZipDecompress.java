package com.zentevia.acerkid.downloader;

import com.zentevia.acerkid.common.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks every entry of a zip file, folders included, under a location.
 */
public class MyZipDecompress {
	String zipFile, location;

	public MyZipDecompress(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() {
		try {
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze;
			byte[] buf = new byte[8192];
			while ((ze = zin.getNextEntry()) != null) {
				// Entry names are taken relative to location.
				File f = new File(location, ze.getName());
				if (ze.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// An entry can arrive before its folder entry, so the parent folders are made
				// first.
				f.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(f);
				int n;
				// Reads only the current entry, up to its end.
				while ((n = zin.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
			}
			zin.close();
		} catch (Exception e) {
			// Any failure ends the unpack and is only traced. Files already written stay on disk.
			Tracer.d("unzip " + zipFile + ": " + e);
		}
	}
}
