package zenviren.api.response;

import java.sql.Connection;

import zenviren.common.LicenseKey;

public class InstallLicenseResponse extends BasicResponse {

    private Connection conn;

    private LicenseKey[] licenseKeys;

    public InstallLicenseResponse() { }

    private boolean licenseValid() {
        return true;
    }

    private boolean putLicenseInDB() {
        return true;
    }

    public void installLicense(Connection conn, LicenseKey[] licenseKeys) {
        this.conn = conn;
        this.licenseKeys = licenseKeys;
        
        if (licenseValid() && putLicenseInDB()) {
            
        }
    }
}
