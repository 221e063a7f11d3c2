/*
 * Builds the reply to an authentication request from one database connection taken from tso. In
 * order, it loads and decrypts every license key row, asks the database for a fresh session id,
 * and collects the group ids of the user matching the request; the connection is closed at the
 * end. On failure the fields keep whatever was filled before the error, and an error mentioning a
 * missing table leads to creating tslbase.
 */
package zenviren.api.response;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import zenviren.api.request.AuthenticationRequest;
import zenviren.common.LicenseKey;
import zenviren.common.TSObject;

public class AuthenticationResponse extends BasicResponse {
    public AuthenticationResponse() { }

    public LicenseKey[] licenseKeys;
    
    public LicenseKey[] getLicenseKeys() { return licenseKeys; }

    public void setLicenseKeys(LicenseKey[] licenseKeys) { this.licenseKeys = licenseKeys; } 
    
    /**
     * Starts empty and is replaced by tso.getGroupsID() only when a user matches.
     */
    public List<Integer> groupsID = new ArrayList<>();
    
    public List<Integer> getGroupsID() { return groupsID; } 
    
    /**
     * Stays empty unless the database returns a value from uuid().
     */
    public String sessionid = "";

    public void populateFromDB(TSObject tso, AuthenticationRequest request) {

        Connection conn = null;

        try {
            conn = tso.getConnection(tso.getLicenseIndex());
            Statement stmt = conn.createStatement();
            ResultSet results = stmt.executeQuery("select A,B,C,D from tslbase");
            // Jumping to the last row makes getRow() the row count, e.g. three rows give an array
            // of length three, and an empty table gives 0 and an empty array. beforeFirst then
            // rewinds for the loop.
            results.last();
            this.licenseKeys = new LicenseKey[results.getRow()];
            results.beforeFirst();
            int i = 0;
            while (results.next()) {
                this.licenseKeys[i] = new LicenseKey();
                this.licenseKeys[i].setA(TSObject.decrypt(results.getString("A"), tso.getDDBUID()));
                this.licenseKeys[i].setB(TSObject.decrypt(results.getString("B"), tso.getDDBUID()));
                this.licenseKeys[i].setC(TSObject.decrypt(results.getString("C"), tso.getDDBUID()));
                this.licenseKeys[i].setD(TSObject.decrypt(results.getString("D"), tso.getDDBUID()));
                i+=1;
            }
            results = stmt.executeQuery("select uuid() new_id");
            if (results.next()) {
                this.sessionid = results.getString("new_id");
            }

           PreparedStatement query = conn.prepareStatement("select id from tsluser where cusername = ? and cpassword = ? and caccountID = ? and fk_accounttype in (2)");
           query.setString(1, request.getUsername());
           query.setString(2, request.getPassword());
           query.setString(3, request.getAccountID());
           results = query.executeQuery();
           if (results.next()) {
               // The user id is read from results before this query runs on stmt; reusing stmt
               // closes the uuid result set, which has already been read.
               ResultSet groupResults = stmt.executeQuery("select fk_tslusergroup from tslgroupmember where fk_tsluser = " + results.getInt("id"));
               while (groupResults.next()) {
                    tso.addGroup(groupResults.getInt("fk_tslusergroup"));
               }
               groupsID = tso.getGroupsID();
           }

            stmt.close();
        } catch (Throwable e) {
            // Create the license table when it is missing
            if (e.getMessage() != null && e.getMessage().contains("doesn't exist")) {
                // Any message containing "doesn't exist" leads to creating tslbase with columns A
                // to I. The failed load is not retried, and errors while creating the table are
                // ignored.
                try {
                    Statement stmt = conn.createStatement();
                    stmt.execute("CREATE TABLE tslbase (A varchar(250) DEFAULT NULL,B varchar(250) DEFAULT NULL,C varchar(250) DEFAULT NULL,D varchar(250) DEFAULT NULL,E varchar(250) DEFAULT NULL,F varchar(250) DEFAULT NULL,G varchar(250) DEFAULT NULL,H varchar(250) DEFAULT NULL,I varchar(250) DEFAULT NULL)");
                } catch (Throwable ec) {
                }
            }
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }    
    }
}
