/*
 * Downloads the body of a URL, using the same loop in every method, and returns it as raw bytes,
 * as UTF-8 text or as text in a named charset. Any failure before data arrives yields null, but a
 * read that breaks after some bytes have arrived returns the partial body.
 */
package com.dralevo.dm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Weburl {
    public byte[] fetchDataDetail(String addr) {
		byte[] data = null;
		try {
			URL url = new URL(addr);
			URLConnection aConn = url.openConnection();
			if (aConn != null) {
				// Both the connect and the read timeout are 5000 ms, so a stalled server ends in
				// an exception rather than a hang.
				aConn.setConnectTimeout(5000);
				aConn.setReadTimeout(5000);
				byte[] bytes = new byte[2048];				
				int read = 0;
				InputStream is = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					is = aConn.getInputStream();
					// Reads 2048-byte chunks until read returns -1 at end of stream.
					while ((read = is.read(bytes)) >= 0) {
						baos.write(bytes, 0, read);
					}
				} catch (Exception e) {
					// Returns null only when nothing was buffered; otherwise it falls through and
					// keeps the partial bytes.
					if (baos.size() == 0) {
						return data;
					}
				} finally {
					// If getInputStream threw, is is still null, and the resulting exception is
					// swallowed here.
					try {
						is.close();
						baos.close();
					} catch (Exception e) {
					}
				}
				data = baos.toByteArray();
			}
		} catch (Exception e) {
			
		}
		return data;
	}
	
	public String getDataDetail(String addr) {
		String data = null;
		try {
			URL url = new URL(addr);
			URLConnection aConn = url.openConnection();
			if (aConn != null) {
				aConn.setConnectTimeout(5000);
				aConn.setReadTimeout(5000);
				byte[] bytes = new byte[2048];				
				int read = 0;
				InputStream is = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					is = aConn.getInputStream();
					while ((read = is.read(bytes)) >= 0) {
						baos.write(bytes, 0, read);
					}
				} catch (Exception e) {
					if (baos.size() == 0) {
						return data;
					}
				} finally {
					try {
						is.close();
						baos.close();
					} catch (Exception e) {
					}
				}
				// The body is always decoded as UTF-8, whatever charset the server declares.
				data = new String(baos.toByteArray(), "utf-8");
			}
		} catch (Exception e) {
			
		}
		return data;
	}
	public String getDataDetail(String addr,String bm) {
		String data = null;
		try {
			URL url = new URL(addr);
			URLConnection aConn = url.openConnection();
			if (aConn != null) {
				aConn.setConnectTimeout(5000);
				aConn.setReadTimeout(5000);
				byte[] bytes = new byte[2048];				
				int read = 0;
				InputStream is = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					is = aConn.getInputStream();
					while ((read = is.read(bytes)) >= 0) {
						baos.write(bytes, 0, read);
					}
				} catch (Exception e) {
					if (baos.size() == 0) {
						return data;
					}
				} finally {
					try {
						is.close();
						baos.close();
					} catch (Exception e) {
					}
				}
				// bm is a charset name; an unsupported name throws, and the outer catch turns that
				// into a null result.
				data = new String(baos.toByteArray(), bm);
			}
		} catch (Exception e) {
			
		}
		return data;
	}

}
