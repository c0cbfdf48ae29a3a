package com.teldetro.mobile.incidentchatmodule.net

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink
import okio.source
import okio.Source
import java.io.InputStream

class InputStreamRequestBody(private val contentType: MediaType, private val inputStream: InputStream) : RequestBody() {
    override fun contentType(): MediaType? {
        return contentType
    }

    override fun contentLength(): Long {
        // available() does not give the total size, so this reports -1, an unknown length,
        // and OkHttp streams the body chunked.
        return -1
    }

    /**
     * Reads the stream to its end and closes it, so the body can be written only once.
     */
    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = inputStream.source()
            sink.writeAll(source)
        } finally {
            Util.closeQuietly(source)
        }
    }
}
