/*
 * Checks that APIUtils writes a SOAP message to a file whose folders do not exist yet, turns the
 * message into a string, and turns a null message into null.
 */
package zenviren.api;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class APIUtilsTest {

    @Test
    public void soapMessagesAreWrittenToNewFoldersAndStrings(@TempDir Path dir) throws Exception {
        SOAPMessage message = MessageFactory.newInstance().createMessage();
        message.getSOAPBody().addBodyElement(message.getSOAPPart().getEnvelope().createName("ping"));
        // Neither new nor folder exists under the JUnit temporary directory, so soapToFile has to
        // create both.
        Path file = dir.resolve("new/folder/ping.xml");
        APIUtils.soapToFile(message, file.toString());
        assertTrue(Files.readString(file).contains("<ping"));
        assertTrue(APIUtils.soapMessageToString(message).contains("<ping"));
        assertNull(APIUtils.soapMessageToString(null));
    }
}
