/*
 * Writes a SOAP message out as bytes, either to a file or to a string. Both helpers print or
 * swallow exceptions instead of throwing, so callers see a failure only as a missing file or a
 * null result.
 */
package zenviren.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.soap.SOAPMessage;

public class APIUtils {

    public static void soapToFile(SOAPMessage sm, String filename) {
        FileOutputStream       fop = null;

        try {
            File file = new File(filename);
            // Resolving to an absolute path first stops getParentFile from returning null for a
            // bare name like "out.xml", which resolves against the working directory.
            if (!file.getAbsoluteFile().getParentFile().exists()) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            fop = new FileOutputStream(file);

            if (!file.exists())
                file.createNewFile();

            sm.writeTo(fop);
            fop.flush();
            fop.close();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        finally {
            // Closes the stream when an earlier step threw before the close above.
            try {
                if (fop != null) {
                    fop.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static String soapMessageToString(SOAPMessage message) {
        String result = null;
 
        if (message != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                message.writeTo(baos);
                // Decodes the bytes with the platform default charset; result stays null when the
                // message is null or writeTo fails.
                result = baos.toString();
            } 
            catch (Exception e) {
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException ioe) {
                    }
                }
            }
        }
       return result;
    } 
}
