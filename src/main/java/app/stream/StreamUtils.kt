/*
 * Copies every byte from an input stream to an output stream, in 8 KiB chunks by default, and
 * returns the total count. Neither stream is closed or flushed here.
 */
package app.stream

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {

    @Throws(IOException::class)
    @JvmStatic
    fun copyStream(stream: InputStream, out: OutputStream, bufferSize: Int = 8 * 1024): Long {
        val buffer = ByteArray(bufferSize)
        var read = stream.read(buffer)
        var count: Long = 0
        // read returns -1 at end of stream, which ends the loop. A read of 0 bytes writes nothing
        // and loops again.
        while (read >= 0) {
            out.write(buffer, 0, read)
            count += read.toLong()
            read = stream.read(buffer)
        }
        return count
    }
}
