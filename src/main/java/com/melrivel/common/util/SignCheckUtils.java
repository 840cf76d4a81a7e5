/*
 * Checks whether the installed package is signed with one expected certificate by hashing its
 * signing certificate with SHA-1 and comparing the colon-separated hex text with a fixed
 * fingerprint. getCertificateSHA1Fingerprint reads the signature from PackageManager, rebuilds an
 * X509Certificate, digests its encoded form and formats it through byte2HexFormatted. CheckSign
 * logs both values and compares them. Instances hold no state, so the singleton only shares one
 * object.
 */
package com.melrivel.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.android.baselibrary.logger.AsyncBaseLogs;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheckUtils {
	private static final String TAG = "SignCheck";
	public static SignCheckUtils instance;
	/**
	 * The null test runs inside the class lock, so concurrent first calls create only one
	 * instance.
	 */
	public static SignCheckUtils getInstance(){
		synchronized(SignCheckUtils.class){
			if(instance==null){
				instance=new SignCheckUtils();
			}
		}
		return instance;
	}
	
	public boolean CheckSign(Context context){
		//正式签名的SHA1值
		final String right_SHA1;
		right_SHA1 = "F5:35:39:04:95:97:66:18:55:F9:70:75:DF:34:FB:CC:12:81:D1:70";
		String tk = getCertificateSHA1Fingerprint(context);
		AsyncBaseLogs.makeELog("获取签名信息："+tk);
		AsyncBaseLogs.makeELog("验证签名信息："+right_SHA1);
		// Both sides are trimmed before an exact, case-sensitive comparison; the formatter emits
		// upper-case hex, the same form as the constant.
		if(tk.trim().equals(right_SHA1.trim())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 从PackageInfo中获取签名，并转换成sha1
	 */
	private String getCertificateSHA1Fingerprint(Context context) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();  
		}

		Signature[] signatures = packageInfo.signatures;
		// Only the first signature in the array is hashed.
		byte[] cert = signatures[0].toByteArray();
		// 将Certificate转换成InputStream
		InputStream input = new ByteArrayInputStream(cert);
		// 将InputStream转换成Certificate
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (Exception e) {
			e.printStackTrace();  
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (Exception e) {
			e.printStackTrace();  
		}
		String hexString = null;
		try {
			// 摘要算法的类
			MessageDigest md = MessageDigest.getInstance("SHA1");
			// 证书的SHA1摘要
			byte[] publicKey = md.digest(c.getEncoded());
			// 字节到十六进制的格式转换
			hexString = byte2HexFormatted(publicKey);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return hexString;
	} 

	/**  
	 * 将指定byte数组转换成16进制字符串  
	 */
	private String byte2HexFormatted(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Integer.toHexString sign-extends bytes, so byte -1 gives "ffffffff", which is cut to
			// its last two characters "ff"; byte 10 gives "a", which is padded to "0a". Both are
			// then upper-cased.
			String h = Integer.toHexString(b[i]);
			int l = h.length();
			if (l == 1)
				h = "0" + h;
			if (l > 2)
				h = h.substring(l - 2, l);
			sb.append(h.toUpperCase());
			// A 20-byte SHA-1 digest gives 20 hex pairs and 19 colons, 59 characters in all.
			if (i < (b.length - 1))
				sb.append(':');
		}
		return sb.toString();
	}
}
