/*
 * Checks the service end to end. One test publishes it on a free local port and posts raw SOAP
 * envelopes over HTTP; the other calls getSessionKey and installLicense directly. Both start with
 * TestDB.reset, so the database holds only user ann and no license rows.
 */
package zenviren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.Test;

import zenviren.api.request.GetSessionKeyRequest;
import zenviren.common.LicenseKey;

public class APIServiceTest {

    private static String authenticate(String address, String password) throws Exception {
        // The namespace is JAX-WS's default for package zenviren.api. The password is put into the
        // XML unescaped, so it must not contain markup characters.
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
            + "<ns:authenticate xmlns:ns=\"http://api.zenviren/\"><username>ann</username><password>" + password
            + "</password><accountID>ACC1</accountID></ns:authenticate></S:Body></S:Envelope>";
        HttpRequest request = HttpRequest.newBuilder(URI.create(address)).header("Content-Type", "text/xml")
            .POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void authenticateOverHttp() throws Exception {
        TestDB.reset();
        TestDB.store(TestDB.key("k1"));
        int port;
        // Port 0 lets the system pick a free port, and the socket is closed again so that the
        // endpoint can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://localhost:" + port + "/zenviren/api";
        Endpoint endpoint = Endpoint.publish(address, new APIService());
        try {
            // The request has to carry the stored hex hash; the plain password fails with status
            // 1.
            String passed = authenticate(address, TestDB.HASH);
            assertTrue(passed.contains("<status>0</status>"), passed);
            assertTrue(passed.contains("<a>k1A</a><b>k1B</b><c>k1C</c><d>k1D</d>"), passed);
            assertTrue(authenticate(address, "secret").contains("<status>1</status>"));
        } finally {
            // Stopping the endpoint in finally frees the port even when an assertion fails.
            endpoint.stop();
        }
    }

    @Test
    public void getSessionKeyAndInstallLicense() throws Exception {
        TestDB.reset();
        GetSessionKeyRequest request = new GetSessionKeyRequest();
        request.setUser("ann");
        request.setPass(TestDB.HASH);
        request.setAccountID("ACC1");
        assertEquals(32, new APIService().getSessionKey(request).length());
        assertEquals(0, new APIService().installLicense(new LicenseKey[] { TestDB.key("k1") }).getStatus());
        // reset emptied tslbase, so exactly the one installed key is counted.
        assertEquals("1", TestDB.exec("select count(*) from tslbase"));
    }
}
