/*
 * OkHttp ResponseBody with no content: a null media type, a zero length and a null source, so
 * nothing can be read from it.
 */
package ru.mw.hce.model;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class LoadingResponseBody extends ResponseBody {
    @Nullable
    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public long contentLength() {
        return 0;
    }

    @Override
    public BufferedSource source() {
        return null;
    }
}
