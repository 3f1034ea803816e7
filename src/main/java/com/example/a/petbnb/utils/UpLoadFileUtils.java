/*
 * Uploads a local file as an HTTP multipart POST on a new background thread and reports back on
 * the main thread. The public upload methods open the file on the caller's thread and hand the
 * stream to upload, which builds the body, streams the file, reads the reply and posts one success
 * or failure call to an UpLoadListener. Chat uploads also pass an IUploadProgressListener:
 * progress percentages, and on a successful reply the returned url, go to it and to every observer
 * in the shared static list that the register and unregister methods maintain. Plain uploads get
 * no progress, only the final callback.
 */
package com.example.a.petbnb.utils;

import android.os.Handler;
import android.os.Looper;

import base.constantans.PublicConstants;

import com.example.a.petbnb.contants.PetbnbUrl;

import framework.util.FileUtils;
import framework.util.LoggerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传：在后台线程以 multipart/form-data 把本地文件 POST 到给定地址（文件在字段 file，
 * 有上传类型时另带字段 type，已登录时带 mobilehead 请求头），结果在主线程回调。
 */
public class UpLoadFileUtils {
    /**
     * Log tag for the LoggerUtils messages.
     */
    static String tag = "UpLoadFileUtils";
    /**
     * Separates the multipart parts and is named in the Content-Type header; the file bytes must
     * not contain it.
     */
    private static final String BOUNDARY = "----PetbnbUpLoadBoundary";
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 聊天图片、视频上传的观察者：每个上传的进度和结果都通知它们
     */
    static List<IUploadProgressListener> upLoadListeners = new ArrayList<>();

    public interface UpLoadListener {
        /**
         * result 为服务器应答原文
         */
        void onUpLoadSeccsus(String result);

        /**
         * stateCode 为 HTTP 状态码，连不上服务器时为 0
         */
        void onFailure(int stateCode);
    }

    //聊天文件上传观察者
    public interface IUploadProgressListener {
        void updateProgress(int progress, String filePath);

        void upLoadSucsses(String filePath, String messageTyp, String url);

        void destroy();
    }

    public static void regisVeidoUploadObsever(IUploadProgressListener listener) {
        // Ignores null and any listener already present by equals, so each observer is told once
        // per event.
        if (listener != null && !upLoadListeners.contains(listener)) {
            upLoadListeners.add(listener);
        }
    }

    public static void unRegisVeidoUploadObsever(IUploadProgressListener listener) {
        upLoadListeners.remove(listener);
    }

    public static void uploadImageFile(String url, String path, UpLoadListener listener) throws FileNotFoundException {
        uploadImageFile(url, path, null, listener);
    }

    /**
     * 文件打不开时直接抛出，不发请求
     */
    public static void uploadImageFile(String url, String path, String type, UpLoadListener listener) throws FileNotFoundException {
        // The stream is opened here on the caller's thread, so a missing file throws before any
        // thread starts; no progress listener is passed.
        upload(url, path, new FileInputStream(path), type, null, listener);
    }

    /**
     * 上传聊天图片或视频到公共上传接口，type 为消息类型（image、video）。进度与完成时的地址
     * （应答 result 的 url，同 imgId、imgName 一起给出）通知所有观察者，listener 未注册时也通知它。
     */
    public static void upLoadVedio2QiNiu(final String filePath, final IUploadProgressListener listener, final String type) {
        // An unreadable file is only logged; neither the listener nor the observers hear anything.
        InputStream in;
        try {
            in = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        upload(PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD), filePath, in, type, listener, new UpLoadListener() {
            @Override
            public void onUpLoadSeccsus(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success needs the error-code field to equal the string 0; any other value is
                    // only logged and observers get no completion.
                    if (jsonObject.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                        // getJSONObject and getString throw JSONException when the result object
                        // or url is missing, which is caught and printed below.
                        String url = jsonObject.getJSONObject(PetbnbUrl.result).getString("url");
                        for (IUploadProgressListener l : withListener(listener)) {
                            l.upLoadSucsses(filePath, type, url);
                        }
                    } else {
                        LoggerUtils.infoN(tag, "上传失败:" + result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int stateCode) {
                // Transport and HTTP failures are only logged here; observers are not told.
                LoggerUtils.infoN(tag, "上传失败 stateCode:" + stateCode + " " + filePath);
            }
        });
    }

    private static List<IUploadProgressListener> withListener(IUploadProgressListener listener) {
        // A copy, so a listener that unregisters during its callback does not disturb the loop
        // over the shared list.
        List<IUploadProgressListener> listeners = new ArrayList<>(upLoadListeners);
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return listeners;
    }

    /**
     * progress 不为空时（聊天文件），每当发出的百分比变化就在主线程报告给它和所有观察者
     */
    private static void upload(final String url, final String path, final InputStream in, final String type,
                               final IUploadProgressListener progress, final UpLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the request fails before a response arrives, which the listener
                // sees as onFailure(0).
                int statusCode = 0;
                String content = null;
                HttpURLConnection conn = null;
                try {
                    File file = new File(path);
                    StringBuilder head = new StringBuilder();
                    // Optional text part named type, placed before the file part.
                    if (type != null) {
                        head.append("--").append(BOUNDARY).append("\r\n")
                                .append("Content-Disposition: form-data; name=\"type\"\r\n\r\n")
                                .append(type).append("\r\n");
                    }
                    // MIME type guessed from the file name, falling back to
                    // application/octet-stream.
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("--").append(BOUNDARY).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: ").append(mime != null ? mime : "application/octet-stream").append("\r\n\r\n");
                    byte[] headBytes = head.toString().getBytes("UTF-8");
                    // The closing boundary with its two trailing dashes ends the body.
                    byte[] tailBytes = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
                    // Measured before streaming; the fixed length declared below must equal the
                    // bytes actually written.
                    long length = file.length();

                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // 15s to connect, 60s for each read of the reply.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(60000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // The extra header is sent only when one is set.
                    if (PublicConstants.customHeader != null) {
                        conn.setRequestProperty(PublicConstants.PET_HEADER, PublicConstants.customHeader);
                    }
                    // 定长发送，写出的字节即刻上路，进度才是真实的
                    conn.setFixedLengthStreamingMode(headBytes.length + length + tailBytes.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(headBytes);
                    byte[] buf = new byte[8192];
                    long sent = 0;
                    int last = -1;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        sent += n;
                        // Percent of the file bytes written so far, e.g. 8192 of 40960 gives 20.
                        final int percent = (int) (sent * 100 / length);
                        // Posts only when the whole percent changes, so about a hundred posts at
                        // most reach the main thread.
                        if (progress != null && percent != last) {
                            last = percent;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (IUploadProgressListener l : withListener(progress)) {
                                        l.updateProgress(percent, path);
                                    }
                                }
                            });
                        }
                    }
                    out.write(tailBytes);
                    out.close();
                    statusCode = conn.getResponseCode();
                    // Statuses of 400 and up are read from the error stream, since getInputStream
                    // throws for them.
                    InputStream is = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    content = is == null ? "" : new String(FileUtils.readAll(is), "UTF-8");
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    statusCode = 0;
                } finally {
                    // Runs on every path, so the connection is released and the file stream closed
                    // even after an error.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final int code = statusCode;
                final String result = content;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any 2xx status counts as success and hands over the reply text; every
                        // other code, 0 included, goes to onFailure, and listener must not be null
                        // here.
                        if (code / 100 == 2) {
                            listener.onUpLoadSeccsus(result);
                        } else {
                            listener.onFailure(code);
                        }
                    }
                });
            }
        }).start();
    }
}
