/*
 * Builds a Volley POST whose body is a multipart form: every text param, then one file part. It
 * sends the stored user and refresh tokens as headers and parses the reply as JSON. The result
 * goes to the listener's onMySuccess, and errors go to onMyError. The body is assembled fully in
 * memory each time Volley asks for it.
 */
package com.dratetix.dirver.activity.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** POSTs one file and some text fields as multipart/form-data; the reply is read as JSON. */
public class MultipartRequestUpload extends Request<JSONObject> {
    /**
     * Fixed when the class loads, so every request in the process shares this boundary; it must
     * not appear inside any param value or in the file.
     */
    private static final String BOUNDARY = "----VolleyUpload" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final String fileField;
    private final File file;
    private final Map<String, String> params;
    private final BaseVolleyListenerInterface listener;

    /**
     * params must not be null, though it may be empty. The error callback is bound here because
     * Request takes its error listener in the constructor.
     */
    public MultipartRequestUpload(String url, String fileField, File file, Map<String, String> params,
                                  final BaseVolleyListenerInterface listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onMyError(error);
            }
        });
        this.fileField = fileField;
        this.file = file;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Each token header is added only when its token is set; with neither token, the map is
        // empty.
        if (LocationApplication.userToken != null) {
            headers.put(AppConstant.TOKEN_HEADER_PARAM, LocationApplication.userToken);
        }
        if (LocationApplication.refreshToken != null) {
            headers.put(AppConstant.REFTOKEN_HEADER_PARAM, LocationApplication.refreshToken);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Each param becomes one part: boundary line, disposition, text type, blank line,
            // value. With params {a: 1} and file x.jpg the body runs --B, a's headers, 1, --B, the
            // file headers, the file bytes, then --B--.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                write(out, "--" + BOUNDARY + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                write(out, entry.getValue() + LINE_END);
            }
            write(out, "--" + BOUNDARY + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
            write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
            // The file is copied in 8 KB chunks and closed in finally even if a read fails. The
            // whole body still ends up in one byte array, so the file's size bounds memory use.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            write(out, LINE_END + "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // The read failure is rethrown as AuthFailureError because it is the only checked
            // exception that getBody's signature allows.
            throw new AuthFailureError("cannot read " + file, e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type and defaults to UTF-8; a reply that
            // is not a JSON object becomes a ParseError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onMySuccess(response);
    }
}
