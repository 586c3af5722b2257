// Stand-in for xUtils 2 (not served by any registry): body parameters, form-encoded or multipart when a file is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	/**
	 * 有文件时用multipart，否则UTF-8表单
	 */
	public HttpEntity getEntity() throws UnsupportedEncodingException {
		// With no parameters at all this gives an empty form body, whereas xUtils 2 returns a null
		// entity and sends no body.
		if (fileParams.isEmpty()) {
			return new UrlEncodedFormEntity(bodyParams, "UTF-8");
		}
		Charset utf8 = Charset.forName("UTF-8");
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, utf8);
		for (NameValuePair pair : bodyParams) {
			entity.addPart(pair.getName(), new StringBody(pair.getValue(), utf8));
		}
		for (Map.Entry<String, File> file : fileParams.entrySet()) {
			entity.addPart(file.getKey(), new FileBody(file.getValue()));
		}
		return entity;
	}
}
