/*
 * Checks installLicense by reading the installed keys back through populateFromDB, and checks that
 * a closed connection stores nothing and gives status 9000.
 */
package zenviren.api.response;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import zenviren.api.TestDB;
import zenviren.common.LicenseKey;
import zenviren.common.TSObject;

public class InstallLicenseResponseTest {

    @Test
    public void installedKeysComeBackDecrypted() throws Exception {
        TestDB.reset();
        InstallLicenseResponse install = new InstallLicenseResponse();
        // reset emptied tslbase, so exactly these two keys are read back, in the order given.
        install.installLicense(TestDB.connect(), new LicenseKey[] { TestDB.key("k1"), TestDB.key("k2") });
        assertEquals(0, install.getStatus());
        AuthenticationResponse response = new AuthenticationResponse();
        response.populateFromDB(new TSObject(), TestDB.request(TestDB.HASH));
        assertEquals(2, response.getLicenseKeys().length);
        assertEquals("k2C", response.getLicenseKeys()[1].getC());
    }

    @Test
    public void aClosedConnectionStoresNothing() throws Exception {
        TestDB.reset();
        Connection conn = TestDB.connect();
        conn.close();
        InstallLicenseResponse install = new InstallLicenseResponse();
        // TestDB.key opens its own connections, so only the install itself meets the closed
        // connection.
        install.installLicense(conn, new LicenseKey[] { TestDB.key("k1") });
        assertEquals(9000, install.getStatus());
        // The count uses a fresh connection, which shows that no row was written.
        assertEquals("0", TestDB.exec("select count(*) from tslbase"));
    }
}
