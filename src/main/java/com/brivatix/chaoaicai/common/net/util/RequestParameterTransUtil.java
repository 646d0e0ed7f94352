/*
 * Converts a parameter map into request-ready forms. transNullValue returns a new map in which
 * each null value is replaced by an empty string. transParameter returns multipart form parts,
 * turning File values into file uploads and every other value into a text part. Neither method
 * changes the map it is given.
 */
package com.brivatix.chaoaicai.common.net.util;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求参数转换
 */
public class RequestParameterTransUtil {

    /**
     * null值转为空字符串（Retrofit的FieldMap不接受null）
     */
    public static Map<String, Object> transNullValue(Map<String, Object> param) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            result.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return result;
    }

    /**
     * 参数转为表单各部分，File作为文件上传
     */
    public static List<MultipartBody.Part> transParameter(Map<String, Object> param) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // The content type is guessed only from the file name's extension; when no type is
                // known, application/octet-stream is used, so a file with an unknown extension
                // still uploads.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(), body));
            } else {
                // Non-file values become text through String.valueOf, so the number 5 is sent as
                // "5"; a null value becomes an empty text part.
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), value == null ? "" : String.valueOf(value)));
            }
        }
        return parts;
    }
}
