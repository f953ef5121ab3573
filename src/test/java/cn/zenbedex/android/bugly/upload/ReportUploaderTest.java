package cn.zenbedex.android.bugly.upload;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.net.ServerSocket;

/** The crash-log uploader's post of a report. */
public class ReportUploaderTest {

    @Test
    public void aReportThatCouldNotBeSentIsNotReportedAsSent() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; closing the socket right away leaves that port
        // unused, so the post cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // nothing listens on the port any more
        assertFalse(ReportUploader.post("http://127.0.0.1:" + port + "/", "java.lang.IllegalStateException"));
    }
}
