/*
 * Sends HTTP POST and GET requests through HttpURLConnection and reads the whole response body
 * into one string, joining lines with no separators. An instance holds a user agent, timeouts and
 * a token that post applies to each request. When a request reaches the server, the code caches
 * the response code, header fields and body text for the getters, so a shared instance reflects
 * only its latest such request. Both request methods retry once over https after an SSL error or a
 * cleartext-traffic refusal. Static helpers turn a string map into query parameters.
 */
package com.zt.reqtool.two;

import android.net.Uri;
import android.text.TextUtils;

import com.zt.reqtool.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

public class HttpTool {
    private static String TAG = HttpTool.class.getCanonicalName();
    /**
     * Both defaults are in milliseconds (60 * 1000 = 60 s); get always uses them, while post lets
     * the instance values replace them.
     */
    private static final int READ_TIMEOUT = 60 * 1000; //读取数据超时时间
    private static final int CONNECTION_TIMEOUT = 60 * 1000; //连接建立超时时间

    private static final String CONNECTION = "connection";
    private static final String KEEP_ALIVE = "Keep-Alive";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    private static final String CHARSET = "charset";
    private static final String UTF_8 = "utf-8";
    private static final String USER_AGENT = "User-agent";
    private static final String SIGN = "sign";
    private static final String ACCEPT = "accept";

    /**
     * Matched against the exception text to recognise the platform refusing a plain-http request.
     */
    private static final String HTTP_ERROR = "Cleartext HTTP traffic";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    /**
     * Starts from the system property, which is null when that property is unset.
     */
    private String mUserAgent = System.getProperty("http.agent");
    private int mReadTimeout = READ_TIMEOUT;
    private int mConnectTimeout = CONNECTION_TIMEOUT;

    /**
     * Filled in the finally blocks of post and get and read back through the getters.
     */
    private int mResponseCode;
    private String mContent;
    private Map<String, List<String>> mHeaderFields;
    private String mToken;
    /**
     * Arguments are seconds, e.g. 15 becomes 15000 ms; zero or negative leaves the previous value,
     * so both fields stay positive.
     */
    public void setTimeOut(int readTimeout, int connectionTimeout){
        if(readTimeout > 0)
            mReadTimeout = readTimeout *1000;
        if(connectionTimeout > 0)
            mConnectTimeout = connectionTimeout *1000;
    }

    /**
     * Returns this so calls can be chained; a null or empty token means post sends no token
     * header.
     */
    public HttpTool setToken(String mToken) {
        this.mToken = mToken;
        return this;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    /**
     * Overloads keep the single https retry enabled.
     */
    public String post(String strUrl, String content, String sign) {
        return post(strUrl, content, sign, true, null);
    }

    public String post(String strUrl, String content, String sign, IRequestListener listener) {
        return post(strUrl, content, sign, true, listener);
    }

    /**
     * @param content post的内容值，若为空则无内容
     * @param sign post的sign内容值，若为空则无sign值
     */
    public String post(String strUrl, String content,
                       String sign, boolean needTryAgin, IRequestListener listener) {
        // Starts empty so lines can be appended; a failed attempt with no retry returns this empty
        // string, while a null URL returns null.
        String response = "";
        HttpURLConnection urlConn = null;
        PrintWriter postStream = null;
        BufferedReader getStream = null;
        // 读取完整后才回调onSuccess，且在连接释放之后
        boolean succeeded = false;
        if (strUrl == null) {
            LogUtil.out(TAG, "post url is null");
            return null;
        }

        try {
            URL url = new URL(strUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("POST");// 提交模式

            urlConn.setRequestProperty(ACCEPT, "*/*");
            urlConn.setRequestProperty(CONNECTION, KEEP_ALIVE);
            urlConn.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_JSON);
            urlConn.setRequestProperty(CHARSET, UTF_8);
            urlConn.setRequestProperty("User-Agent", mUserAgent);
            if (!TextUtils.isEmpty(sign)) {
                urlConn.setRequestProperty(SIGN, sign);
            }
            urlConn.setUseCaches(false);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            // Fixed defaults are set first, then replaced by the instance values, which start at
            // the same 60 s.
            urlConn.setReadTimeout(READ_TIMEOUT);
            urlConn.setConnectTimeout(CONNECTION_TIMEOUT);

            if(mReadTimeout > 0){
                urlConn.setReadTimeout(mReadTimeout);
            }
            if(mConnectTimeout > 0){
                urlConn.setConnectTimeout(mConnectTimeout);
            }
            if (!TextUtils.isEmpty(mToken)) {
                urlConn.setRequestProperty("token", mToken);
            }
            // Null or blank content writes no body; getInputStream below still sends the POST.
            if (content != null && !content.trim().equals("")) {
                postStream = new PrintWriter(urlConn.getOutputStream());
                postStream.print(content);
                postStream.flush();

            }
            // Opening the input stream sends the request and throws for HTTP error statuses, so
            // those responses end in the catch block.
            getStream = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

            String getLine;
            while ((getLine = getStream.readLine()) != null) {
                response += getLine;
            }
            succeeded = true;
        } catch (Exception e) {
            LogUtil.out("post e: " + e.toString());
            // SSL异常或明文HTTP被拒时，改用https重试一次
            if (((e instanceof SSLException) ||
                    ((e instanceof IOException) && e.toString().contains(HTTP_ERROR))) &&
                    needTryAgin) {
                String httpsStrUrl = strUrl.replaceAll(HTTP, HTTPS);
                LogUtil.out("post again");
                response = post(httpsStrUrl, content, sign, false, listener);
            }
            if (listener != null) {
                listener.onFailed();
            }

        } finally {
            try {
                // urlConn is null when the URL fails to parse, and a failed connection throws
                // again here; either way the cached fields keep their previous values.
                mResponseCode = urlConn.getResponseCode();
                mHeaderFields = urlConn.getHeaderFields();
                mContent = response;
            } catch (Exception e) {
                LogUtil.out("post e2: " + e.toString());
            }
            // Streams are closed before disconnect so the connection is released last.
            try {
                if (postStream != null) {
                    postStream.close();
                }
                if (getStream != null) {
                    getStream.close();
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (Exception e) {
                LogUtil.out("post e2: " + e.toString());
            }
        }
        if (succeeded && listener != null) {
            listener.onSuccess();
        }
        return response;
    }

    /**
     * Uses the fixed 60 s timeouts and the static user agent, and sends no token. Returns the body
     * on 200, and null on any other status or on failure unless the https retry succeeds.
     */
    public String get(String strUrl, boolean followRedirects, boolean needTryAgain) {
        String response = "";
        InputStream in = null;
        HttpURLConnection urlConn = null;
        try {
            URL url = new URL(strUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");// 提交模式

            urlConn.setUseCaches(false);
            urlConn.setReadTimeout(READ_TIMEOUT);
            urlConn.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConn.setRequestProperty(USER_AGENT, getUserAgent());
            urlConn.setInstanceFollowRedirects(followRedirects);

            in = urlConn.getInputStream();
            // Reading the code after getInputStream reuses the response already received.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bs = new BufferedReader(new InputStreamReader(in));
                String getLine;
                while ((getLine = bs.readLine()) != null) {
                    response += getLine;
                }
            } else {
                // The finally block still runs, so code and headers are cached before null is
                // returned.
                return null;
            }

        } catch (Exception e) {
            LogUtil.out("get e: " + e.toString());
            // Stays null unless the retry below returns a body.
            response = null;
            // SSL异常或明文HTTP被拒时，改用https重试一次
            if (((e instanceof SSLException) ||
                    ((e instanceof IOException) && e.toString().contains(HTTP_ERROR))) &&
                    needTryAgain) {
                String httpsStrUrl = strUrl.replaceAll(HTTP, HTTPS);
                response = get(httpsStrUrl, followRedirects, false);
            }

        } finally {
            try {
                // Throws when urlConn is null after a bad URL; the catch keeps the previous cached
                // values.
                mResponseCode = urlConn.getResponseCode();
                mHeaderFields = urlConn.getHeaderFields();
                mContent = response;
            } catch (Exception e) {
                LogUtil.out("get e2: " + e.toString());
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (Exception e) {
                LogUtil.out("get e2: " + e.toString());
            }
        }
        return response;
    }

    /**
     * Reads the property on every call and ignores setUserAgent.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * 将map转成url param参数格式
     *
     * @param params:param键值对
     * @param beginIndex: 起始字符位置
     * @return 转换后的url字符串，如a=b&c=d
     */
    public static String convertMapToParam(Map<String, String> params, int beginIndex) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // A builder with only query parameters renders as "?a=b&c=d", with keys and values
        // percent-encoded in map iteration order; beginIndex 1 drops the "?", giving "a=b&c=d".
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString().substring(beginIndex);
    }

    public static String appendUrlWithParams(String url, Map<String, String> maps) {
        return (maps != null && !(maps.isEmpty())) ? (url + "&" + convertMapToParam(maps, 1)) : url;
    }

    /**
     * Only post calls these; onSuccess fires after the full body is read and the connection is
     * released.
     */
    public interface IRequestListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Before any request reaches a server, this is 0 and the other getters return null.
     */
    public int getResponseCode(){
        return mResponseCode;
    }

    public String getContent(){
        return mContent;
    }

    public Map<String, List<String>> getHeaderFields(){
        return mHeaderFields;
    }
}
