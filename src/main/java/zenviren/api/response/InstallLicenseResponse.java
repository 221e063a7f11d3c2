/*
 * Stores a batch of license keys in tslbase and reports the outcome through the inherited status.
 * The status becomes 0 "OK" only when licenseValid and the batch insert both succeed; otherwise it
 * stays at the default 9000. installLicense sets conn and licenseKeys before the private helpers
 * run, and the connection is closed afterwards.
 */
package zenviren.api.response;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.xml.bind.annotation.XmlTransient;

import zenviren.common.LicenseKey;

public class InstallLicenseResponse extends BasicResponse {

    /**
     * Excluded from XML binding so the connection never appears in the response.
     */
    @XmlTransient
    private Connection conn;

    private LicenseKey[] licenseKeys;

    public InstallLicenseResponse() { }

    private boolean licenseValid() {
        return true;
    }

    private boolean putLicenseInDB() {
        boolean stored = false;
        try {
            PreparedStatement stmt = conn.prepareStatement("insert into tslbase (A,B,C,D) values (?,?,?,?)");
            for (LicenseKey key : licenseKeys) {
                // Keys are written as given; AuthenticationResponse later reads these columns back
                // through TSObject.decrypt.
                stmt.setString(1, key.getA());
                stmt.setString(2, key.getB());
                stmt.setString(3, key.getC());
                stmt.setString(4, key.getD());
                stmt.addBatch();
            }
            stmt.executeBatch();
            stmt.close();
            stored = true;
        } catch (Throwable e) {
            // A null key array or a failed batch ends here, leaving stored false.
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return stored;
    }

    public void installLicense(Connection conn, LicenseKey[] licenseKeys) {
        this.conn = conn;
        this.licenseKeys = licenseKeys;
        
        if (licenseValid() && putLicenseInDB()) {
            setStatus(0, "OK");
        }
    }
}
