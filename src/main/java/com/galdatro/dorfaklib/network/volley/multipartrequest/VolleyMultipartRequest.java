/*
 * Builds the multipart body in memory from the two maps a subclass supplies and pairs it with a
 * Content-Type header that names the same boundary. Volley calls getBodyContentType and getBody
 * before sending. On reply, parseNetworkResponse and then deliverResponse pass the NetworkResponse
 * on unparsed.
 */
package com.galdatro.dorfaklib.network.volley.multipartrequest;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data request. Subclasses give the text fields in getParams and the file parts
 * in getByteData; the body holds every text field first, then every file, each part opened by
 * "--" + boundary and the whole closed by "--" + boundary + "--". The raw response goes to the
 * listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";

    /**
     * Fixed when the request is built, so the header from getBodyContentType and the body from
     * getBody agree on it.
     */
    private final String boundary = "dorfak-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The file parts, keyed by field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet())
                    writeTextPart(bos, entry.getKey(), entry.getValue());
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet())
                    writeDataPart(bos, entry.getKey(), entry.getValue());
            }
            // Closing delimiter. With no params and no files, the body is only this line.
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // getBody may throw only AuthFailureError, so a write error is wrapped in one.
            throw new AuthFailureError("multipart body", e);
        }
        return bos.toByteArray();
    }

    private void writeTextPart(ByteArrayOutputStream bos, String name, String value) throws IOException {
        write(bos, TWO_HYPHENS + boundary + LINE_END);
        // Worked example with boundary B and field a = 1: the part is "--B", the disposition line,
        // the text/plain line, a blank line and then "1", each ending in CRLF.
        write(bos, "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END);
        write(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END);
        write(bos, LINE_END);
        // A null value is sent as an empty field, not left out.
        write(bos, value == null ? "" : value);
        write(bos, LINE_END);
    }

    private void writeDataPart(ByteArrayOutputStream bos, String name, DataPart part) throws IOException {
        write(bos, TWO_HYPHENS + boundary + LINE_END);
        write(bos, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END);
        // When the type is null or empty, the part goes out with no Content-Type header.
        if (part.getType() != null && !part.getType().isEmpty())
            write(bos, "Content-Type: " + part.getType() + LINE_END);
        write(bos, LINE_END);
        if (part.getContent() != null)
            bos.write(part.getContent());
        write(bos, LINE_END);
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // Header text is written as UTF-8, so non-Latin field and file names keep their
        // characters.
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response object is passed on as received; parseCacheHeaders builds the cache entry
        // from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // With a null listener, the response is dropped.
        if (listener != null)
            listener.onResponse(response);
    }
}
